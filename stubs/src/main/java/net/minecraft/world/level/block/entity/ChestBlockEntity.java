// Stand-in for Minecraft 1.19.2's ChestBlockEntity: a chest's 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity() {
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    /**
     * The stack is stored as given, without Minecraft's count cap or change mark.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
}
