/*
 * Adds timed horror effects for every player in each server level: sounds, subtitle flashes, chat
 * lines, a short mob effect and particles. onWorldTick runs at the end of each level tick and
 * reads that level's config and world data. It turns the current day into a phase and scales most
 * chances by a percentage intensity. Each effect has its own tick period and minimum phase, so
 * higher phases unlock more of them. playAmbiance, showSubliminal and playHeartbeat are the
 * per-player helpers it calls, and they share one Random and the tick counter kept in the handler
 * instance.
 */
package com.rallavo.event;

import com.rallavo.entity.RallaVoEntity;
import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles ambient sounds, subliminal messages and psychological horror effects.
 * Only active while the mod and ambient sounds are enabled in RallaVoConfig.
 */
public class AmbianceHandler {

    /**
     * Shared by every roll in this handler, across all levels and players.
     */
    private final Random random = new Random();
    private int tickCounter = 0;

    /**
     * showSubliminal picks one line at random and shows it as a title subtitle.
     */
    private static final String[] SUBLIMINAL = {
        "§7§oTu n'es pas seul", "§8§oIl te regarde", "§4§k§lxxxxxxxxxxxxxxx",
        "§c§oDerriere toi", "§8§o...", "§4JUST ME", "§7§oIls sont morts a cause de lui",
        "§c§oCours", "§8§oIl est toujours la", "§4§oNe te retourne pas",
        "§4§oerror", "§4§l§oIL ARRIVE", "§8§oRegarde derriere toi. Maintenant.",
        "§4§oSauvegarde. Ca ne servira a rien.", "§8§o...tu entends ca ?...",
        "§4§l§oJUST ME JUST ME JUST ME", "§8§oTu te souviens d'Alex ?",
        "§4§oIls ne reviendront pas."
    };

    /**
     * Drawn from only in phase 3 and above, and sent as chat text.
     */
    private static final String[] FOURTH_WALL = {
        "§8§oPourquoi tu continues a jouer ?",
        "§8§oFerme le jeu. Maintenant.",
        "§8§oIl peut te voir a travers l'ecran.",
        "§8§oTu crois que c'est un jeu ?",
        "§4§oJe sais que tu lis ca.",
        "§8§oAlt+F4 ne t'aidera pas.",
        "§8§oMeme si tu quittes... il sera la quand tu reviendras.",
        "§8§oTon pseudo... il le connait.",
        "§8§oIl t'a suivi dans le vrai monde.",
        "§8§oC'est la derniere fois que tu joues."
    };

    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        // Levels fire this event at both START and END; acting only on END runs each effect once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side levels are skipped, so the sounds, packets and particles below are only sent
        // from the server level.
        if (!(event.level instanceof ServerLevel level)) return;

        // One handler gets END events from every ServerLevel; only the overworld's advances the
        // counter, so it counts game ticks, even while disabled, and every level reads the same
        // value within a tick. Every modulo period below counts these steps.
        if (level.m_46472_() == Level.f_46428_) tickCounter++;

        RallaVoConfig cfg = RallaVoConfig.get(level);
        if (!cfg.isModEnabled() || !cfg.isAmbientSounds()) return;

        RallaVoWorldData data = RallaVoWorldData.get(level);
        // Once the world data is marked finished no effect runs, although the counter above has
        // already advanced for this tick.
        if (data.isModFinished()) return;

        int phase = cfg.getPhaseForDay(data.getCurrentDay());
        // A negative phase from the config marks a day with no effects at all.
        if (phase < 0) return;

        // Turns the percentage into a multiplier, so 75 gives 0.75. The phase-0 message, the
        // heartbeat and the particles ignore it.
        float intensity = cfg.getEffectIntensity() / 100f;

        // Every check below tests the same counter value, so when periods line up several effects
        // reach one player in a single tick. For example, 4000 is a multiple of 10, 25, 40, 800
        // and 2000.
        for (ServerPlayer player : level.m_6907_()) {
            // Ambient sounds
            if (tickCounter % 300 == 0) {
                playAmbiance(level, player, phase, intensity);
            }
            // Subliminal messages
            if (phase >= 1 && tickCounter % 800 == 0) {
                // Grows by 0.10 per phase and caps at 0.50 from phase 4. Phase 1 at intensity 0.5
                // gives 0.20 × 0.5 = 0.10.
                float chance = Math.min(0.10f + phase * 0.10f, 0.50f) * intensity;
                if (random.nextFloat() < chance) showSubliminal(player);
            }
            // Heartbeat when near RallaVo
            if (phase >= 1 && tickCounter % 40 == 0) {
                // Runs every 40 ticks with no roll; the helper itself stays silent unless an
                // entity is found nearby.
                playHeartbeat(level, player);
            }
            // Feeling of being watched (phase 0 only)
            if (phase == 0 && tickCounter % 2500 == 0) {
                if (random.nextFloat() < 0.2f) {
                    player.m_213846_(Component.m_237113_("§8§o...tu as l'impression que quelqu'un te regarde..."));
                }
            }
            // 4th wall breaks
            if (phase >= 3 && tickCounter % 5000 == 0) {
                // At intensity 1.0 this is a 15% chance on each 5000-tick check.
                if (random.nextFloat() < 0.15f * intensity) {
                    player.m_213846_(Component.m_237113_(FOURTH_WALL[random.nextInt(FOURTH_WALL.length)]));
                }
            }
            // Brief nausea
            if (phase >= 2 && tickCounter % 2000 == 0) {
                if (random.nextFloat() < 0.12f * intensity) {
                    // Lasts 40 ticks at the lowest amplifier; the two false flags make it
                    // non-ambient and hide its particles.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 40, 0, false, false));
                }
            }
            // Particle aura above the player
            if (phase >= 2 && tickCounter % 25 == 0) {
                level.m_8767_(ParticleTypes.f_123783_,
                    player.m_20185_(), player.m_20186_() + 2, player.m_20189_(),
                    2, 2, 1.5, 2, 0.005);
            }
            // Particles at a random point around the player (phase 3)
            if (phase >= 3 && tickCounter % 30 == 0) {
                double angle = random.nextDouble() * Math.PI * 2;
                // Puts the point 5 to 14 whole blocks from the player, at a uniform random angle.
                double dist = 5 + random.nextInt(10);
                double px = player.m_20185_() + Math.cos(angle) * dist;
                double pz = player.m_20189_() + Math.sin(angle) * dist;
                level.m_8767_(ParticleTypes.f_123746_, px, player.m_20186_() + 1, pz, 1, 0, 0.3, 0, 0.005);
            }
            // Scattered particles plus a denser aura (phase 3)
            if (phase >= 3 && tickCounter % 10 == 0) {
                // Offsets of (rand − 0.5) × 20 keep this within 10 blocks of the player on each
                // horizontal axis, at feet height.
                level.m_8767_(ParticleTypes.f_123778_,
                    player.m_20185_() + (random.nextDouble() - 0.5) * 20,
                    player.m_20186_(),
                    player.m_20189_() + (random.nextDouble() - 0.5) * 20,
                    1, 0, 0.5, 0, 0);
                level.m_8767_(ParticleTypes.f_123783_,
                    player.m_20185_(), player.m_20186_() + 3, player.m_20189_(),
                    4, 4, 2, 4, 0.01);
            }
            // Knows player name (phase 2+)
            if (phase >= 2 && tickCounter % 7000 == 0) {
                if (random.nextFloat() < 0.1f * intensity) {
                    // The name is taken from the player at send time, so the line uses the name as
                    // it is when the message goes out.
                    String name = player.m_7755_().getString();
                    String[] msgs = {
                        "§4§o" + name + "... je te connais.",
                        "§4§o" + name + "... tu ne peux pas fuir.",
                        "§8§o..." + name + "... c'est ton tour..."
                    };
                    player.m_213846_(Component.m_237113_(msgs[random.nextInt(msgs.length)]));
                }
            }
        }
    }

    private void playAmbiance(ServerLevel level, ServerPlayer player, int phase, float intensity) {
        // Rises by 0.08 per phase. Phase 2 gives 0.28, and at intensity 0.5 the roll passes on
        // about 14% of the 300-tick checks.
        float baseChance = 0.12f + phase * 0.08f;
        if (random.nextFloat() > baseChance * intensity) return;

        // Places the source within 15 blocks horizontally and 5 blocks vertically of the player,
        // so it seems to come from around them.
        double x = player.m_20185_() + (random.nextDouble() - 0.5) * 30;
        double y = player.m_20186_() + (random.nextDouble() - 0.5) * 10;
        double z = player.m_20189_() + (random.nextDouble() - 0.5) * 30;
        float r = random.nextFloat();

        // r falls into five 15% bands and a final 25% band; only the last band uses the HOSTILE
        // category, and the rest use AMBIENT.
        if (r < 0.15f)
            level.m_6263_(null, x, y, z, SoundEvents.f_11689_, SoundSource.AMBIENT, 0.6f, 0.5f);
        else if (r < 0.30f)
            level.m_6263_(null, x, y, z, SoundEvents.f_11919_, SoundSource.AMBIENT, 0.2f, 0.3f);
        else if (r < 0.45f)
            level.m_6263_(null, x, y, z, SoundEvents.f_215762_, SoundSource.AMBIENT, 0.3f, 0.8f);
        else if (r < 0.60f)
            level.m_6263_(null, x, y, z, SoundEvents.f_215750_, SoundSource.AMBIENT, 0.15f, 0.4f);
        else if (r < 0.75f)
            level.m_6263_(null, x, y, z, SoundEvents.f_215768_, SoundSource.AMBIENT, 0.15f, 0.5f);
        else
            level.m_6263_(null, x, y, z, SoundEvents.f_11851_, SoundSource.HOSTILE, 0.15f, 0.5f);
    }

    private void showSubliminal(ServerPlayer player) {
        // Fades in over 2 ticks, stays for 12 and fades out over 3, so the flash lasts under a
        // second.
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(2, 12, 3));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
            Component.m_237113_(SUBLIMINAL[random.nextInt(SUBLIMINAL.length)])));
        // The empty title goes last because the client only shows a title, together with its
        // stored subtitle and timing, when title text arrives.
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("")));
    }

    private void playHeartbeat(ServerLevel level, ServerPlayer player) {
        // Grows the player's box by 30 on every side, so corner hits can lie more than 30 blocks
        // away; the Math.max floors below keep volume and pitch positive in that case.
        List<RallaVoEntity> nearby = level.m_45976_(
            RallaVoEntity.class, player.m_20191_().m_82400_(30));
        if (!nearby.isEmpty()) {
            // Uses the first entity the query returns, which is not sorted by distance. At 15
            // blocks the volume is 0.8 − 0.5 = 0.3 and the pitch is 1.0. From 22.5 blocks the
            // volume sits at the 0.05 floor, and the pitch reaches 0.5 at 30 blocks.
            double dist = player.m_20270_(nearby.get(0));
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_215762_,
                SoundSource.AMBIENT, (float) Math.max(0.05, 0.8 - dist / 30), (float) Math.max(0.5, 1.5 - dist / 30));
        }
    }
}
