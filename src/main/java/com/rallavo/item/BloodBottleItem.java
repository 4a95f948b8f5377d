/*
 * Item that, on use, applies two timed effects to the player, sends one chat line and calls
 * m_41774_(1) on the held stack, all only when m_5776_ returns false. It then returns the stack in
 * the hand. The tooltip adds two fixed lines whatever the stack or flag.
 */
package com.rallavo.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Bouteille de sang.
 * La boire applique des effets de nausée + blindness brièvement.
 */
public class BloodBottleItem extends Item {

    public BloodBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.m_5776_()) {
            // The durations are in ticks, at 20 ticks a second. The first effect lasts 200 ticks
            // (10 s) at amplifier 1, and the second lasts 60 ticks (3 s) at amplifier 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
            player.m_213846_(Component.m_237113_("§4§o...Le gout du sang. Son sang."));
            // This runs after the effects and the message, on the stack currently in the hand that
            // was used.
            player.m_21120_(hand).m_41774_(1);
        }
        // The stack is read again here, after the m_41774_ call, and the m_5776_ result is passed
        // as the flag.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§4Une bouteille remplie de sang"));
        tooltip.add(Component.m_237113_("§8§oCa ne sent pas bon..."));
    }
}
