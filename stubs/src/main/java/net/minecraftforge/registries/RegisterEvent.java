// Stand-in for Forge 43's RegisterEvent: posted once per registry; the callbacks for that registry fill it.
package net.minecraftforge.registries;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<?> key;
    private final Registry<?> registry;

    public <T> RegisterEvent(ResourceKey<Registry<T>> key, Registry<T> registry) {
        this.key = key;
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        // Compares keys by identity, where Forge uses equals; an equal but separate key registers
        // nothing.
        if (this.key != key) return;
        Registry<T> target = (Registry<T>) registry;
        consumer.accept(target::register);
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(ResourceLocation name, T value);
    }
}
