// Stand-in for Minecraft 1.19.2's Registry: blocks, items, entity types and sounds by id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public static final Registry<net.minecraft.world.level.block.Block> BLOCK = new Registry<>();
    public static final Registry<net.minecraft.world.item.Item> ITEM = new Registry<>();
    public static final Registry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = new Registry<>();

    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /**
     * An unknown id gives null here in all four registries, while Minecraft's block, item and
     * entity type registries give their default entry.
     */
    public T get(ResourceLocation id) { return byId.get(id); }

    public ResourceLocation getKey(T value) { return ids.get(value); }

    public Map<ResourceLocation, T> entries() { return byId; }

    /** The English words of an id: oak_leaves reads "Oak Leaves". */
    public static String words(ResourceLocation id) {
        StringBuilder sb = new StringBuilder();
        for (String w : id.getPath().split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }
}
