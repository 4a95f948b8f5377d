/*
 * Hovers in place, facing the nearest player within 80.0, sending one whisper and emitting
 * particles. It exits via m_146870_ as soon as that player looks at it after the first 60 counted
 * calls. isPlayerLookingAt tests the gaze using the player's look vector and the direction to a
 * point 1.0 above the entity. If never looked at, it exits after 400, or after 200 with no player
 * in range.
 */
package com.rallavo.entity;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ObserverEntity extends PathfinderMob {

    /**
     * Counts calls past the side check; the whisper, the gaze test and both exits read it.
     */
    private int lifetime = 0;
    private final Random random = new Random();
    /**
     * Ensures WHISPERS is sampled only once per entity.
     */
    private boolean hasWhispered = false;
    private static final String[] WHISPERS = {
        "§8§o...il t'observe...",
        "§8§o...ne le regarde pas...",
        "§8§o...il est la depuis le debut...",
        "§8§o...tu ne peux pas te cacher...",
        "§8§o...il voit tout...",
    };

    public ObserverEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_19794_ = true;
    }

    /**
     * Same unbuilt builder, here with three attribute values, one of them 0.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 1.0)
            .m_22268_(Attributes.f_22279_, 0.0)
            .m_22268_(Attributes.f_22277_, 100.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19853_.m_5776_()) return;

        this.lifetime++;

        Player nearest = this.f_19853_.m_45930_(this, 80.0);
        if (nearest == null) {
            // The counter advances even with no player, so after 200 such calls the entity exits.
            if (this.lifetime > 200) this.m_146870_();
            return;
        }

        // Regarder le joueur en permanence
        this.m_21563_().m_24960_(nearest, 360.0f, 360.0f);

        // Flotter sur place avec une legere oscillation verticale
        this.m_20334_(0, Math.sin(this.lifetime * 0.05) * 0.01, 0);

        // Particules de surveillance
        if (this.f_19853_ instanceof ServerLevel serverLevel) {
            // The vertical velocity just set is sin(lifetime*0.05)*0.01, at most 0.01 in size and
            // repeating about every 126 calls (2π/0.05); the particles here come every 10 calls.
            if (this.lifetime % 10 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123746_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    1, 0.2, 0.3, 0.2, 0.005);
            }
        }

        // Chuchotement au debut
        if (!hasWhispered && this.lifetime > 40) {
            // Fires on the first call after 40 that has a player present; if none is near then, it
            // fires later, still only once.
            hasWhispered = true;
            nearest.m_213846_(Component.m_237113_(
                WHISPERS[random.nextInt(WHISPERS.length)]));
        }

        // Disparait brusquement si le joueur le regarde
        if (this.lifetime > 60 && isPlayerLookingAt(nearest)) {
            // The look test waits until after 60, which leaves 20 calls after the earliest
            // possible whisper before a glance can dismiss it.
            if (nearest instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5496_(SoundEvents.f_11850_, 0.4f, 0.3f);
                serverPlayer.m_213846_(Component.m_237113_("§4§o...il a disparu..."));
            }
            if (this.f_19853_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    15, 0.3, 0.5, 0.3, 0.02);
            }
            this.m_146870_();
            return;
        }

        // Disparaitre apres 20s si jamais regarde
        if (this.lifetime > 400) {
            // Reached only if no look ended it first; the exit after 400 happens on the first call
            // past that count that has a player in range.
            if (this.f_19853_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    8, 0.3, 0.5, 0.3, 0.01);
            }
            this.m_146870_();
        }
    }

    private boolean isPlayerLookingAt(Player player) {
        // Both vectors go through m_82541_ before m_82526_; the target point is 1.0 above the
        // entity, and the ray starts at the player's m_146892_().
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 toEntity = this.m_20182_().m_82520_(0, 1, 0)
            .m_82546_(player.m_146892_()).m_82541_();
        double dot = look.m_82526_(toEntity);
        // If both vectors are unit length, 0.97 is the cosine of about 14.07 degrees off the line
        // of sight, so the full cone is about 28 degrees wide.
        return dot > 0.97; // Cone d'environ 14 degres
    }

    /**
     * Returns true with no condition.
     */
    @Override
    public boolean m_20147_() { return true; }

    /**
     * Returns false for every distance.
     */
    @Override
    public boolean m_6785_(double distance) { return false; }

    /**
     * Returns true with no condition, alongside the f_19794_ set in the constructor.
     */
    @Override
    public boolean m_20068_() { return true; }
}
