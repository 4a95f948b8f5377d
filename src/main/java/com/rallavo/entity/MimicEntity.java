/*
 * Places a Blocks.f_50087_ block at the entity's own spot and stays motionless until the nearest
 * player within 30.0 comes within 4.0 of that block's center, or until 600 counted calls pass. It
 * then removes the block, chases and strikes the player, and exits once its counter passes 1200.
 * reveal flips disguised and revealed together, so only two states occur. cleanupAndDiscard,
 * reveal and m_142687_ each clear the block only if it is still f_50087_, so a different block put
 * there later is left alone.
 */
package com.rallavo.entity;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class MimicEntity extends PathfinderMob {

    /**
     * Counts calls past the side check, with or without a player in range; every timing threshold
     * below reads it.
     */
    private int lifetime = 0;
    private final Random random = new Random();
    private boolean disguised = true;
    private boolean revealed = false;
    /**
     * Set at the first call with a player in range. Until then it stays null.
     */
    private BlockPos disguisePos = null;

    public MimicEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    /**
     * Same unbuilt builder pattern, with four attribute values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 40.0)
            .m_22268_(Attributes.f_22279_, 0.4)
            .m_22268_(Attributes.f_22281_, 10.0)
            .m_22268_(Attributes.f_22277_, 30.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19853_.m_5776_()) return;

        this.lifetime++;

        Player nearest = this.f_19853_.m_45930_(this, 30.0);
        if (nearest == null) {
            // Without a player within 30.0 the entity is cleared after 400 in either state, and
            // the placed block goes with it.
            if (this.lifetime > 400) this.cleanupAndDiscard();
            return;
        }

        if (disguised) {
            // --- PHASE DECOR COFFRE ---
            if (disguisePos == null) {
                // The position check and chest placement run once, on the first call with a
                // player in range.
                disguisePos = this.m_20183_();
                // Verifier que le bloc est valide
                if (!this.f_19853_.m_8055_(disguisePos).m_60795_()
                    || !this.f_19853_.m_8055_(disguisePos.m_7495_()).m_60804_(this.f_19853_, disguisePos.m_7495_())) {
                    // Emplacement invalide
                    this.cleanupAndDiscard();
                    // disguisePos is already assigned when this exit runs, so cleanupAndDiscard
                    // tests that position and clears it only if it holds f_50087_.
                    return;
                }
                // Both checks passed, on disguisePos and on the block beneath it. The block is
                // placed with flag 3, and m_6842_(true) and the first m_26573_ run only on this
                // call, while the zero velocity and m_26573_ below repeat on every call in
                // disguise.
                this.f_19853_.m_7731_(disguisePos, Blocks.f_50087_.m_49966_(), 3);
                this.m_6842_(true);
                this.m_21573_().m_26573_();
            }

            // Rester statique
            this.m_20334_(0, 0, 0);
            this.m_21573_().m_26573_();

            // Particules discretes autour du coffre
            if (this.f_19853_ instanceof ServerLevel serverLevel) {
                // Every 60 calls, with a 20% chance, one particle appears at the block's center
                // rather than at the entity's position.
                if (this.lifetime % 60 == 0 && random.nextFloat() < 0.2f) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_,
                        disguisePos.m_123341_() + 0.5, disguisePos.m_123342_() + 0.5,
                        disguisePos.m_123343_() + 0.5, 1, 0.1, 0.1, 0.1, 0.0);
                }
            }

            // Joueur s'approche ?
            double dist = Math.sqrt(nearest.m_20275_(
                disguisePos.m_123341_() + 0.5, disguisePos.m_123342_() + 0.5,
                disguisePos.m_123343_() + 0.5));

            // dist is measured to the block center (coordinates plus 0.5), not to the entity; with
            // the block at (10,64,10) and the player at (12.5,64.5,10.5), sqrt(4+0+0) = 2.0, which
            // triggers reveal.
            if (dist < 4.0 && !revealed) {
                reveal(nearest);
            }

            // Reveal is forced after 600 even with no approach; the revealed guard keeps the two
            // triggers from running reveal twice on one call.
            if (this.lifetime > 600 && !revealed) {
                reveal(nearest);
            }
        }

        // --- PHASE CHASSE ---
        if (revealed && !disguised) {
            // This is not an else branch, so on the call where reveal runs the chase starts at
            // once.
            this.m_21563_().m_24960_(nearest, 360.0f, 360.0f);
            this.m_21573_().m_5624_(nearest, 1.5);

            // Attacks within 2.5 only when lifetime is a multiple of 15, so there is at most one
            // attempt per 15 calls.
            if (this.m_20270_(nearest) < 2.5 && this.lifetime % 15 == 0) {
                this.m_7327_(nearest);
            }

            // Particules de danger
            if (this.f_19853_ instanceof ServerLevel serverLevel) {
                if (this.lifetime % 8 == 0) {
                    serverLevel.m_8767_(ParticleTypes.f_123745_,
                        this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                        2, 0.3, 0.4, 0.3, 0.02);
                }
            }

            // Sons trompeurs
            if (this.lifetime % 60 == 0 && random.nextFloat() < 0.4f) {
                // Every 60 calls there is a 40% chance to add 180 to f_20883_ and play a quiet
                // sound to a ServerPlayer.
                this.f_20883_ += 180;
                if (nearest instanceof ServerPlayer serverPlayer) {
                    serverPlayer.m_5496_(SoundEvents.f_11708_, 0.3f, 0.3f);
                }
            }

            // Ends after 1200 while a player is in range; this path calls m_146870_ directly,
            // since reveal has already dealt with the block.
            if (this.lifetime > 1200) {
                if (nearest instanceof ServerPlayer serverPlayer) {
                    serverPlayer.m_213846_(Component.m_237113_("§8§o...le mimic a disparu dans l'ombre..."));
                }
                if (this.f_19853_ instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123755_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        15, 0.3, 0.5, 0.3, 0.03);
                }
                this.m_146870_();
            }
        }
    }

    /**
     * Flags are set first, so the disguise branch stops on later calls; the block removal touches
     * only f_50087_, and m_6021_ moves the entity 0.5 above its current position.
     */
    private void reveal(Player player) {
        this.revealed = true;
        this.disguised = false;
        this.m_6842_(false);

        // Retire le coffre
        if (disguisePos != null && f_19853_.m_8055_(disguisePos).m_60734_() == Blocks.f_50087_) {
            this.f_19853_.m_7731_(disguisePos, Blocks.f_50016_.m_49966_(), 3);
        }

        // Effet reveal dramatique
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_5496_(SoundEvents.f_215769_, 0.8f, 0.5f);
            serverPlayer.m_5496_(SoundEvents.f_11749_, 1.0f, 0.3f);
            serverPlayer.m_213846_(Component.m_237113_("§4§l§oLE COFFRE BOUGE !"));
            // Applies f_19597_ for 40 with amplifier 2 and the two trailing false arguments; the
            // sounds, message and effect reach only a ServerPlayer.
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
        }

        if (this.f_19853_ instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123745_,
                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                20, 0.5, 0.5, 0.5, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                15, 0.4, 0.3, 0.4, 0.02);
        }

        // Bond vers le haut
        this.m_6021_(this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_());
    }

    /**
     * Used by both early exits, no player after 400 and an unusable spot; it clears the block only
     * if that block is still f_50087_.
     */
    private void cleanupAndDiscard() {
        if (disguisePos != null && f_19853_.m_8055_(disguisePos).m_60734_() == Blocks.f_50087_) {
            this.f_19853_.m_7731_(disguisePos, Blocks.f_50016_.m_49966_(), 3);
        }
        this.m_146870_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Runs on any removal that reaches m_142687_, and only where m_5776_() is false; a null
        // disguisePos means nothing was placed, so nothing is touched.
        if (disguisePos != null && !this.f_19853_.m_5776_()
            && f_19853_.m_8055_(disguisePos).m_60734_() == Blocks.f_50087_) {
            this.f_19853_.m_7731_(disguisePos, Blocks.f_50016_.m_49966_(), 3);
        }
        super.m_142687_(reason);
    }

    /**
     * Returns false for every distance.
     */
    @Override
    public boolean m_6785_(double distance) { return false; }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // super.m_7355_ is skipped for the whole disguise phase.
        if (!disguised) {
            super.m_7355_(pos, state);
        }
    }
}
