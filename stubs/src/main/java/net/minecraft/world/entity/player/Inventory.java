// Stand-in for Minecraft 1.19.2's Inventory: a player's 36 slots; 0 to 8 are the hotbar, the selected one the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];
    public int selected;

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    @Override
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    public ItemStack getSelected() { return items[selected]; }

    /** Fills stacks of the same kind first, then empty slots; true if all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int max = stack.m_41720_().getMaxStackSize();
        for (ItemStack s : items) {
            if (stack.getCount() <= 0) break;
            if (!s.m_41619_() && s.sameKind(stack) && s.getCount() < max) {
                int moved = Math.min(max - s.getCount(), stack.getCount());
                s.setCount(s.getCount() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.length && stack.getCount() > 0; i++) {
            if (items[i].m_41619_()) {
                int moved = Math.min(max, stack.getCount());
                ItemStack put = stack.m_41777_();
                put.setCount(moved);
                items[i] = put;
                stack.m_41774_(moved);
            }
        }
        return stack.getCount() <= 0;
    }
}
