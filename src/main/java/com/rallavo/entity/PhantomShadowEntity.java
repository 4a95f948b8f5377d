/*
 * Drifts toward a point near the nearest player within 80.0, picking a fresh point every 100
 * counted calls, and trails particles. It exits via m_146870_ when that player is within 5.0,
 * after 500 counted calls, or after 200 with no player in range. targetX, targetZ and hasTarget
 * carry the current destination across calls.
 */
package com.rallavo.entity;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class PhantomShadowEntity extends PathfinderMob {

    private int lifetime = 0;
    private final Random random = new Random();
    /**
     * Destination on the horizontal plane; when pathing, the height always comes from the entity's
     * own position.
     */
    private double targetX, targetZ;
    /**
     * False until the first call with a player, which seeds the destination at that player's exact
     * x and z.
     */
    private boolean hasTarget = false;

    public PhantomShadowEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 1.0)
            .m_22268_(Attributes.f_22279_, 0.15)
            .m_22268_(Attributes.f_22277_, 80.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19853_.m_5776_()) return;

        this.lifetime++;

        Player nearest = this.f_19853_.m_45930_(this, 80.0);
        if (nearest == null) {
            // The counter keeps climbing with no player in range, so a call past 200 exits.
            if (this.lifetime > 200) this.m_146870_();
            return;
        }

        // Regarder le joueur
        this.m_21563_().m_24960_(nearest, 360.0f, 360.0f);

        // Se rapprocher progressivement en zigzag
        if (!hasTarget) {
            hasTarget = true;
            targetX = nearest.m_20185_();
            targetZ = nearest.m_20189_();
        }

        // The path is reissued on every call at speed 0.5; it is set before the refresh below, so
        // a new target takes effect on the next call.
        this.m_21573_().m_26519_(targetX, this.m_20186_(), targetZ, 0.5);

        // Nouveau point cible aleatoire autour du joueur
        if (this.lifetime % 100 == 0) {
            // Each offset is (nextDouble - 0.5) * 5, in [-2.5, 2.5); a draw of 0.9 puts the target
            // 2.0 past the player on x.
            targetX = nearest.m_20185_() + (random.nextDouble() - 0.5) * 5;
            targetZ = nearest.m_20189_() + (random.nextDouble() - 0.5) * 5;
        }

        // Particules spectrales
        if (this.f_19853_ instanceof ServerLevel serverLevel) {
            // Two particle kinds, one every 5 calls and one every 15; both fire together when
            // lifetime is a multiple of 15.
            if (this.lifetime % 5 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    1, 0.1, 0.2, 0.1, 0.0);
            }
            if (this.lifetime % 15 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123746_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    1, 0.1, 0.3, 0.1, 0.005);
            }
        }

        // Si trop proche, disparait avec effet
        if (this.m_20270_(nearest) < 5.0) {
            // Proximity within 5.0 is checked after pathing and particles, so this call's path and
            // particles are issued before the exit.
            if (this.f_19853_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    5, 0.2, 0.4, 0.2, 0.01);
            }
            this.m_146870_();
            return;
        }

        // Disparait apres 25s
        if (this.lifetime > 500) {
            // Runs only if the proximity exit did not; lifetime above 500 ends it with a smaller
            // burst.
            if (this.f_19853_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    3, 0.2, 0.3, 0.2, 0.01);
            }
            this.m_146870_();
        }
    }

    @Override
    public boolean m_20147_() { return true; }

    /**
     * Returns false for every distance.
     */
    @Override
    public boolean m_6785_(double distance) { return false; }

    /**
     * Empty override, so m_7355_ does nothing for this entity.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {}
}
