// Stand-in for Minecraft 1.19.2's Items: the vanilla items the mod uses, registered by id.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = register("air", 64); // AIR
    public static final Item f_42500_ = register("bone", 64); // BONE
    public static final Item f_42583_ = register("rotten_flesh", 64); // ROTTEN_FLESH
    public static final Item f_42615_ = register("written_book", 16); // WRITTEN_BOOK
    public static final Item f_42678_ = register("skeleton_skull", 64); // SKELETON_SKULL

    private static Item register(String path, int maxStack) {
        return Registry.ITEM.register(new ResourceLocation("minecraft", path), new Item(new Item.Properties().m_41487_(maxStack)));
    }
}
