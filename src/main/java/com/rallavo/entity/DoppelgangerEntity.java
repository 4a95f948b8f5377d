/*
 * Runs a three-stage encounter from a counter, lifetime, that m_8119_ advances only when
 * f_19853_.m_5776_() is false. Below 400 the entity keeps a band of 8.0 to 15.0 from the nearest
 * player within 60.0, backing off or closing in, and otherwise copies that player's rotation. From
 * 400 to 699 it paths toward the player and calls m_7327_. From 700 it closes at speed 2.0 and
 * exits via m_146870_ once the counter passes 800. Chat lines, particles and sudden turns run off
 * the same counter, and targetName labels the messages.
 */
package com.rallavo.entity;

import java.util.Random;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Le Doppelganger:
 * 1. Est vu de loin, garde ses distances et copie l'orientation du joueur
 * 2. Se rapproche ensuite et attaque le joueur
 * 3. Disparait apres la confrontation
 */
public class DoppelgangerEntity extends PathfinderMob {

    /**
     * Counts calls that get past the side check, including calls with no player nearby; every
     * phase boundary and periodic effect below is keyed to it, so changing the increment shifts
     * all of them.
     */
    private int lifetime = 0;
    private final Random random = new Random();
    private boolean hasAnnounced = false;
    /**
     * Placeholder shown in chat until the first call with a player in range overwrites it with
     * that player's m_7755_() string; setTargetName can also replace it.
     */
    private String targetName = "???";

    private static final String[] MESSAGES = {
        "§c§oJe suis toi.",
        "§c§oTu me ressembles... ou c'est moi qui te ressemble ?",
        "§4§oNous sommes les memes.",
        "§c§oQui est le vrai ?",
        "§4§oPeut-etre que TU es la copie.",
        "§4§oIls ne verront pas la difference.",
        "§c§oRegarde... on a les memes mains.",
        "§4§oJe vais prendre ta place.",
    };

    public DoppelgangerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    /**
     * Returns the PathfinderMob.m_21552_() builder with four attribute values set, unbuilt, so the
     * caller finishes it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 30.0)
            .m_22268_(Attributes.f_22279_, 0.25)
            .m_22268_(Attributes.f_22281_, 2.0)
            .m_22268_(Attributes.f_22277_, 80.0);
    }

    public void setTargetName(String name) {
        this.targetName = name;
    }

    public String getTargetName() {
        return targetName;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything after this runs only where f_19853_.m_5776_() is false, so lifetime advances
        // on that side alone.
        if (this.f_19853_.m_5776_()) return;

        this.lifetime++;

        Player nearest = this.f_19853_.m_45930_(this, 60.0);
        // With nobody within 60.0 the counter still advances, and once it passes 300 the entity
        // exits via m_146870_; if a player comes back first, the phase logic resumes at the
        // advanced count.
        if (nearest == null) {
            if (this.lifetime > 300) {
                this.m_146870_();
            }
            return;
        }

        // Toujours regarder le joueur
        this.m_21563_().m_24960_(nearest, 360.0f, 360.0f);

        // === PHASE 1 (0-400 ticks) : Mirroir a distance ===
        if (!hasAnnounced && this.lifetime == 1) {
            // This runs only when a player is in range on the very first counted call (lifetime
            // 1); if none is, lifetime has already moved past 1, so the announcement and the name
            // capture never happen.
            hasAnnounced = true;
            targetName = nearest.m_7755_().getString();
            nearest.m_213846_(Component.m_237113_("§8§o...tu vois quelqu'un qui te ressemble au loin..."));
        }

        double dist = this.m_20270_(nearest);

        if (this.lifetime < 400) {
            // Se maintenir a distance, copier les mouvements
            if (dist > 15.0) {
                // Beyond 15.0 it follows at speed 0.8, below 8.0 it backs off, and from 8.0 to
                // 15.0 inclusive it issues no new path and mirrors the player's rotation instead.
                this.m_21573_().m_5624_(nearest, 0.8);
            } else if (dist < 8.0) {
                // Reculer
                Vec3 away = this.m_20182_().m_82546_(nearest.m_20182_()).m_82541_();
                // The target is the entity's own x and z plus 5 times the x and z of the processed
                // entity-minus-player vector, at its own height, so the point lies on the side
                // away from the player; a player due west gives a point to the east.
                this.m_21573_().m_26519_(
                    this.m_20185_() + away.f_82479_ * 5,
                    this.m_20186_(),
                    this.m_20189_() + away.f_82481_ * 5,
                    0.6
                );
            } else {
                // Copier l'orientation du joueur
                this.m_146922_(nearest.m_146908_());
                this.f_20885_ = nearest.f_20885_;
            }
        }

        // === PHASE 2 (400-700 ticks) : Approche ===
        else if (this.lifetime < 700) {
            this.m_21573_().m_5624_(nearest, 1.2);
            // Attacks only when lifetime is a multiple of 40 and the player is within 4.0, which
            // gives at most 8 chances in this window (400, 440, ... 680).
            if (dist < 4.0 && this.lifetime % 40 == 0) {
                this.m_7327_(nearest);
            }
        }

        // === PHASE 3 (700+ ticks) : Confrontation ===
        else {
            // The shout runs only if a player is in range on exactly the call where lifetime
            // equals 700, and only for a ServerPlayer.
            if (this.lifetime == 700) {
                // Annonce dramatique
                if (nearest instanceof ServerPlayer serverPlayer) {
                    serverPlayer.m_213846_(Component.m_237113_(
                        "§4§l§o" + targetName + ": JE SUIS LE VRAI."));
                }
            }

            this.m_21573_().m_5624_(nearest, 2.0);
            // From 801 on, the closing message, the burst and m_146870_ run on the first call with
            // a player in range, and the return skips the particle, message and turn blocks below.
            // Between 700 and 800 this phase only chases and never calls m_7327_.
            if (this.lifetime > 800) {
                // Disparait a la fin de la confrontation
                nearest.m_213846_(Component.m_237113_("§8§o...le double a disparu... etait-ce reel ?"));
                if (this.f_19853_ instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123755_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        20, 0.5, 1.0, 0.5, 0.03);
                }
                this.m_146870_();
                return;
            }
        }

        // Particules
        if (this.f_19853_ instanceof ServerLevel serverLevel) {
            // Particules d'ombre
            if (this.lifetime % 15 == 0) {
                // Shadow particles come every 15 calls in every phase; the second kind below
                // starts after 400 and comes every 8 calls.
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    1, 0.1, 0.2, 0.1, 0.0);
            }
            // Effet portal en phase 2+
            if (this.lifetime > 400 && this.lifetime % 8 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_123745_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                    1, 0.2, 0.3, 0.2, 0.01);
            }
        }

        // Messages psychologiques
        if (this.lifetime % 200 == 0 && random.nextFloat() < 0.5f) {
            // Checked every 200 calls with a 50% chance, for example at 200, 400 and 600; at 800
            // the roll still happens, because the exit above needs lifetime above 800.
            nearest.m_213846_(Component.m_237113_(
                "§e<" + targetName + "?> " + MESSAGES[random.nextInt(MESSAGES.length)]));
        }

        // Se retourne brusquement
        if (this.lifetime % 150 == 0 && random.nextFloat() < 0.3f) {
            // Every 150 calls there is a 30% chance to pass m_146908_() plus 180 to m_146922_. In
            // the 8.0 to 15.0 band of the first phase, the mirroring on later calls overwrites
            // this turn.
            this.m_146922_(this.m_146908_() + 180);
            if (nearest instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5496_(SoundEvents.f_11708_, 0.3f, 0.3f);
            }
        }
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

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // super.m_7355_ runs only while lifetime is 400 or less, so from 401 on, through the
        // approach and confrontation, this does nothing.
        if (this.lifetime <= 400) {
            super.m_7355_(pos, state);
        }
    }
}
