/*
 * Single-use item. When m_5776_ is false and the user is a ServerPlayer, it sends chat lines and
 * applies an effect for 40 ticks at amplifier 3. It spawns a JUST_ME entity three blocks back
 * along the player's normalized look vector and sets its phase to CREEPY. It then plays two sounds
 * and ten particles, calls m_41774_(1) on the stack and registers a cooldown of 600 for this item.
 */
package com.rallavo.item;

import com.rallavo.entity.RallaVoEntity;
import com.rallavo.init.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Miroir Sombre.
 * L'utiliser fait apparaître Just Me derrière le joueur, puis le miroir se brise.
 */
public class MirrorItem extends Item {

    /**
     * Properties are fixed here, so the registration code constructs it with no arguments.
     */
    public MirrorItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The stack is read once before the branch, so the object passed to m_41774_ is the same
        // one returned at the end.
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            ServerLevel sl = sp.m_9236_();

            sp.m_213846_(Component.m_237113_("§8§oTu regardes dans le miroir..."));
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 3, false, false));

            sp.m_213846_(Component.m_237113_("§c§o...ton reflet te sourit. Mais tu ne souris pas."));
            sp.m_213846_(Component.m_237113_("§4§o...il y a quelqu'un derriere toi dans le reflet."));

            // Point situé 3 blocs derrière le joueur
            Vec3 look = sp.m_20154_().m_82541_();
            // Both coordinates subtract three times a component of the normalized look vector.
            // With a component of 1 and a position of 10, the result is 7. When the vector points
            // mostly up or down, these components shrink, and the spawn point moves closer than
            // three blocks.
            double bx = sp.m_20185_() - look.f_82479_ * 3;
            double bz = sp.m_20189_() - look.f_82481_ * 3;

            RallaVoEntity entity = ModEntities.JUST_ME.m_20615_(sl);
            // If creating the entity returns null, only the spawn is skipped. The sounds,
            // particles, message and stack change still happen.
            if (entity != null) {
                // The height is the player's own, and the fourth argument is the player's
                // m_146908_() plus 180.
                entity.m_7678_(bx, sp.m_20186_(), bz, sp.m_146908_() + 180, 0);
                entity.setPhase(RallaVoEntity.Phase.CREEPY);
                sl.m_7967_(entity);
            }

            sp.m_5496_(SoundEvents.f_11851_, 0.8f, 0.3f);
            sp.m_5496_(SoundEvents.f_11983_, 0.5f, 0.5f);
            sl.m_8767_(ParticleTypes.f_123746_, sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 10, 0.5, 0.5, 0.5, 0.02);

            sp.m_213846_(Component.m_237113_("§4§oLe miroir se brise dans tes mains."));

            // Le miroir se brise après usage
            stack.m_41774_(1);
            // The cooldown is keyed on this Item instance. ModItems registers a single MirrorItem,
            // so every mirror stack shares that instance.
            sp.m_36335_().m_41524_(this, 600);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
