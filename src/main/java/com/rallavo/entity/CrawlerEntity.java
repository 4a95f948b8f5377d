/*
 * A mob scripted in three stages moves through two flags that only advance: ceiling (onCeiling
 * true), drop (dropping true), then crawl (both false). On tick 1 it places itself under the first
 * solid block that findCeiling finds above the nearest player within 40 blocks, or removes itself
 * if none is found. It holds still until that player comes within 3 blocks horizontally after tick
 * 60, then falls straight down. Once it lands it chases and strikes. m_20068_ returns onCeiling.
 * The entity removes itself past tick 800, or past tick 600 while no player is in range.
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

/**
 * Crawler / Sur le plafond.
 * Reste au plafond puis tombe sur le joueur.
 */
public class CrawlerEntity extends PathfinderMob {

    /**
     * Counted only on the server side; it drives placement on tick 1, the 60-tick delay before
     * dropping, hit pacing and removal past 800.
     */
    private int lifetime = 0;
    private final Random random = new Random();
    private boolean onCeiling = true;
    private boolean dropping = false;
    private boolean hasScreamed = false;

    public CrawlerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        // f_19794_ is set true here and reasserted on every ceiling tick; it is cleared when the
        // drop starts and again on landing.
        this.f_19794_ = true;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 15.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19853_.m_5776_()) return;

        lifetime++;
        Player nearest = this.f_19853_.m_45930_(this, 40.0);
        if (nearest == null) {
            // Without a player in range nothing else runs this tick.
            if (lifetime > 600) this.m_146870_();
            return;
        }

        this.m_21563_().m_24960_(nearest, 360.0F, 360.0F);

        // === PHASE PLAFOND ===
        if (onCeiling && !dropping) {
            // Se place sous le plafond au-dessus du joueur au premier tick
            if (lifetime == 1) {
                // Placement happens only on tick 1; if no player was in range then, it never
                // happens and the later stages start from the spawn position.
                BlockPos playerPos = nearest.m_20183_();
                BlockPos ceilingPos = findCeiling(playerPos);
                if (ceilingPos == null) {
                    this.m_146870_();
                    return;
                }
                // Centres on the air block's x and z and sets y to its coordinate minus 0.5: an
                // air block at (10, 70, -4) gives (10.5, 69.5, -3.5).
                this.m_6021_(ceilingPos.m_123341_() + 0.5, ceilingPos.m_123342_() - 0.5, ceilingPos.m_123343_() + 0.5);
            }

            // Zeroing velocity on every ceiling tick keeps it fixed while it waits.
            this.m_20334_(0, 0, 0);
            this.f_19794_ = true;

            // Particules sous le plafond
            if (this.f_19853_ instanceof ServerLevel sl && lifetime % 30 == 0) {
                sl.m_8767_(ParticleTypes.f_123786_,
                    this.m_20185_(), this.m_20186_() - 0.5, this.m_20189_(),
                    1, 0.1, 0.0, 0.1, 0.0);
            }

            // Bruitage sporadique
            if (lifetime % 80 == 0 && random.nextFloat() < 0.3f) {
                if (nearest instanceof ServerPlayer sp) {
                    sp.m_5496_(SoundEvents.f_12432_, 0.15f, 0.3f);
                }
            }

            // Si le joueur passe sous lui, tombe !
            double hDist = Math.sqrt(Math.pow(this.m_20185_() - nearest.m_20185_(), 2) +
                                      Math.pow(this.m_20189_() - nearest.m_20189_(), 2));
            // Uses horizontal distance only, so the height gap is ignored; offsets of 2 and 2 give
            // about 2.83, under 3, which triggers the drop once past tick 60.
            if (hDist < 3 && lifetime > 60) {
                dropping = true;
                onCeiling = false;
                this.f_19794_ = false;
                if (!hasScreamed) {
                    hasScreamed = true;
                    if (nearest instanceof ServerPlayer sp) {
                        sp.m_5496_(SoundEvents.f_12228_, 0.8f, 0.3f);
                        sp.m_213846_(Component.m_237113_("\u00a74\u00a7o...quelque chose tombe du plafond !"));
                    }
                }
            }
        }

        // === PHASE DROP ===
        if (dropping) {
            // Tombe tres rapidement
            this.m_20334_(0, -0.5, 0);

            // During the drop, the velocity is set to straight down on every tick until landing,
            // so horizontal motion is overridden.
            if (this.f_19853_ instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    3, 0.2, 0.3, 0.2, 0.01);
            }

            // Atterrit
            if (this.m_20096_()) {
                // Both flags are now false, so the crawl block further down already runs in this
                // same tick.
                dropping = false;
                this.f_19794_ = false;

                // Degat de chute si proche du joueur
                if (nearest.m_20270_(this) < 4) {
                    // The landing strike needs the player within 4 blocks; after it the crawl
                    // stage can strike again every 20 ticks within 2.5.
                    this.m_7327_(nearest);
                    if (nearest instanceof ServerPlayer sp) {
                        sp.m_5496_(SoundEvents.f_215778_, 0.5f, 0.5f);
                    }
                }

                // Particules d'impact
                if (this.f_19853_ instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123755_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        10, 0.3, 0.1, 0.3, 0.02);
                }
            }
        }

        // === PHASE RAMPE (apres drop, se dirige vers le joueur) ===
        if (!onCeiling && !dropping) {
            // Chases at speed 1.5 on every tick once both flags are false.
            this.m_21573_().m_5624_(nearest, 1.5);

            // The lifetime % 20 gate limits crawl strikes to at most one per second.
            if (this.m_20270_(nearest) < 2.5 && lifetime % 20 == 0) {
                this.m_7327_(nearest);
            }

            if (lifetime % 40 == 0 && random.nextFloat() < 0.3f) {
                // Every 40 ticks there is a 30% chance to add 180 to f_20883_.
                this.f_20883_ += 180.0F;
            }
        }

        // Disparition
        if (lifetime > 800) {
            // Runs past tick 800 in any stage, even on the ceiling or mid-drop.
            if (this.f_19853_ instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    10, 0.3, 0.5, 0.3, 0.02);
            }
            this.m_146870_();
        }
    }

    /**
     * Checks the column from 3 to 29 blocks above the player's block, so a player at y 64 scans y
     * 67 to 93. It returns the position under the first block that fails the m_60795_ test while
     * the block beneath passes it, or null if none matches.
     */
    private BlockPos findCeiling(BlockPos playerPos) {
        // Chercher un bloc non vide au-dessus du joueur, avec de l'air juste en dessous
        for (int y = playerPos.m_123342_() + 3; y < playerPos.m_123342_() + 30; y++) {
            BlockPos check = new BlockPos(playerPos.m_123341_(), y, playerPos.m_123343_());
            if (!this.f_19853_.m_8055_(check).m_60795_() &&
                this.f_19853_.m_8055_(check.m_7495_()).m_60795_()) {
                return check.m_7495_();
            }
        }
        return null;
    }

    // Pas de gravite tant qu'il est au plafond
    public boolean m_20068_() {
        // From the tick the drop starts, this reports false.
        return onCeiling;
    }

    public boolean m_6785_(double distance) { return false; }

    // Aucun bruit de pas
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {}
}
