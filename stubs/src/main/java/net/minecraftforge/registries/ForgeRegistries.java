// Stand-in for Forge 43's ForgeRegistries: the keys of the registries the mod fills.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Holds only three registry keys, without the registry objects Forge's class also offers.
 */
public class ForgeRegistries {
    public static class Keys {
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("entity_type");
        public static final ResourceKey<Registry<Item>> ITEMS = key("item");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("sound_event");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return new ResourceKey<>(new ResourceLocation("minecraft", name));
        }
    }
}
