// Stand-in for Minecraft 1.19.2's Item: an item kind, its stack size, use and tooltip.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public int getMaxStackSize() { return maxStackSize; }

    /** The English words of the item's id, as the stand-in has no language files. */
    public Component getDescription() {
        ResourceLocation id = Registry.ITEM.getKey(this);
        return Component.m_237113_(id == null ? "?" : Registry.words(id));
    }

    @Override
    public String toString() {
        ResourceLocation id = Registry.ITEM.getKey(this);
        return id == null ? "?" : id.toString();
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        /** The colour of the name; the stand-in shows names without colour. */
        public Properties m_41497_(Rarity rarity) { return this; }
    }
}
