/*
 * Runs escalating late-game world effects for each player in a server level once the world's
 * stored day reaches 100, adding new groups of effects at every further hundred days up to 900,
 * with a stronger form from 950. On each END-phase level tick, onTick reads that level's config
 * and world data and stops if the mod is disabled or finished. Otherwise it walks the level's
 * players and checks each timed effect in turn. Most effects fire when the shared tickCounter hits
 * a multiple of their period and a random roll beats a base chance scaled by the configured
 * intensity; extra RallaVo spawns scale by the spawn rate instead. The private helpers make the
 * block edits, structures, chest shuffles and spawns around a player, all drawing from the one
 * Random held by the handler instance.
 */
package com.rallavo.event;

import com.rallavo.entity.RallaVoEntity;
import com.rallavo.entity.PhantomShadowEntity;
import com.rallavo.init.ModEntities;
import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LateGameHandler {
    /**
     * One source for every chance roll, random offset and palette pick in onTick and the helpers,
     * so the order of the calls decides which values each effect receives.
     */
    private final Random random = new Random();
    /**
     * Counts game ticks: only the overworld's tick raises it, and every level reads the same value
     * within a tick.
     */
    private int tickCounter = 0;

    /**
     * Default states of seven blocks, built once when the class loads. corruptBlocksAround picks
     * one of them for each changed position from day 400, and from day 800 this is one of two
     * palettes chosen by a coin flip.
     */
    private static final BlockState[] NETHER_BLOCKS = {
        Blocks.f_50134_.m_49966_(), Blocks.f_50135_.m_49966_(),
        Blocks.f_50136_.m_49966_(), Blocks.f_50450_.m_49966_(),
        Blocks.f_50197_.m_49966_(), Blocks.f_50699_.m_49966_(),
        Blocks.f_50730_.m_49966_()
    };

    /**
     * Default states of five blocks used by corruptBlocksAround from day 700, and as the other
     * half of the day-800 coin flip.
     */
    private static final BlockState[] END_BLOCKS = {
        Blocks.f_50259_.m_49966_(), Blocks.f_50443_.m_49966_(),
        Blocks.f_50492_.m_49966_(), Blocks.f_50080_.m_49966_(),
        Blocks.f_50723_.m_49966_()
    };

    /**
     * Four states that placeRandomDecor drops on the surface from day 300.
     */
    private static final BlockState[] DECAY_BLOCKS = {
        Blocks.f_50036_.m_49966_(), Blocks.f_50070_.m_49966_(),
        Blocks.f_50072_.m_49966_(), Blocks.f_50033_.m_49966_()
    };

    /**
     * Chat lines for the day-100 corruption effect; the § codes are Minecraft formatting codes
     * that set colour and style.
     */
    private static final String[] CORRUPTION_MSGS = {
        "§4§o...le monde se corrompt...",
        "§4§o...la realite se fissure...",
        "§4§o...rien n'est reel...",
        "§4§o...le sol pourrit sous tes pieds...",
        "§4§o...tu sens l'odeur de soufre...",
    };

    /**
     * Sent after a day-400 corruption only on a further 30% roll.
     */
    private static final String[] NETHER_MSGS = {
        "§4§o...le Nether saigne dans ton monde...",
        "§4§o...la frontiere entre les mondes s'effondre...",
        "§4§o...tu entends des cris venant d'en bas...",
        "§4§o...la lave monte...",
    };

    /**
     * Sent after a day-700 corruption only on a further 30% roll.
     */
    private static final String[] END_MSGS = {
        "§5§o...le Vide t'appelle...",
        "§5§o...l'End se rapproche...",
        "§5§o...tu vois des etoiles a travers le sol...",
        "§5§o...la gravite n'a plus de sens...",
    };

    /**
     * Chat lines for day 900 on; they are sent on a flat 30% roll that intensity does not scale.
     */
    private static final String[] APOCALYPSE_MSGS = {
        "§4§l§oLE MONDE MEURT.",
        "§4§l§oIL NE RESTE QUE LUI.",
        "§4§l§oJUST ME. JUST ME. JUST ME.",
        "§4§l§oTU AURAIS DU PARTIR QUAND TU POUVAIS.",
        "§4§l§oC'EST TROP TARD MAINTENANT.",
        "§4§l§k§oxxxx§r §4§l§oFIN§r §4§l§k§oxxxx",
    };

    /**
     * Only sent as chat text in the advancement style; nothing here grants a real advancement.
     */
    private static final String[] FAKE_ADVANCEMENTS = {
        "§a[Progres] Tu as debloque: §c§oIl n'y a pas de sortie",
        "§a[Progres] Tu as debloque: §c§oRegarde derriere toi",
        "§a[Progres] Tu as debloque: §c§oTu es deja mort",
        "§a[Progres] Tu as debloque: §4§k§oerror",
        "§a[Progres] Tu as debloque: §4§oJUST ME",
        "§a[Progres] Tu as debloque: §c§oPerseverance... ou stupidite ?",
        "§a[Progres] Tu as debloque: §4§oJour du Jugement",
    };

    /**
     * Chat lines styled as server notices, sent to one player from day 100 when chat messages are
     * enabled.
     */
    private static final String[] FAKE_SERVER_MSGS = {
        "§c[Server] Sauvegarde du monde... §4ECHEC",
        "§c[Server] Erreur critique detectee dans le chunk",
        "§c[Server] Entite inconnue detectee... impossible a supprimer",
        "§c[Server] §4§kxxxxxxx§r §c redemarrage dans 10... §4non.",
        "§c[Server] Le monde est corrompu. Sauvegarde impossible.",
        "§c[Server] ATTENTION: la barriere du monde a ete violee.",
        "§c[Server] Joueur §4error§c a obtenu les droits admin.",
    };

    /**
     * Appended straight after the player's name, which is why each entry begins with a space.
     */
    private static final String[] DEATH_FAKE = {
        " a ete tue par JUST ME",
        " n'a pas pu fuir",
        " a ete absorbe par le vide",
        " s'est perdu dans l'obscurite",
        " a ete corrompu",
        " a cesse d'exister",
    };

    /**
     * The gate checks run in order: phase, server side, counter step, config, world data, then
     * day. Only after all of them pass does the per-player loop run.
     */
    @SubscribeEvent
    public void onTick(TickEvent.LevelTickEvent event) {
        // Level tick events fire at both START and END of each tick; keeping only END limits every
        // effect to one check per level per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Client levels are skipped. The pattern variable provides the ServerLevel used for every
        // world edit below.
        if (!(event.level instanceof ServerLevel serverLevel)) return;

        // The counter is raised before the enabled, finished and day checks, so it keeps counting
        // while the mod is off and every period stays in step. Each level that sees a given count
        // repeats the period checks for its own players.
        if (serverLevel.m_46472_() == Level.f_46428_) tickCounter++;

        // Config and world data are looked up from the level being ticked on every call instead of
        // being cached.
        RallaVoConfig cfg = RallaVoConfig.get(serverLevel);
        if (!cfg.isModEnabled()) return;

        RallaVoWorldData data = RallaVoWorldData.get(serverLevel);
        if (data.isModFinished()) return;

        int day = data.getCurrentDay();
        // Nothing runs before day 100. The tiers below are cumulative, so on day 750 the blocks
        // for 100 through 700 all run for each player.
        if (day < 100) return;

        // Config values are percentages: an intensity of 50 becomes 0.5, so a 0.20 base chance
        // drops to 0.10. Values above 100 raise every chance, and once a product reaches 1 that
        // effect fires on every matching count.
        float intensity = cfg.getEffectIntensity() / 100f;
        // Scales only the extra RallaVo spawn rolls. Every other chance uses intensity.
        float spawnMul = cfg.getSpawnRate() / 100f;

        // Each player rolls separately, so two players can both trigger the same effect on the
        // same count and repeat shared world edits such as time shifts.
        for (ServerPlayer player : serverLevel.m_6907_()) {

            // ============================================================
            // From day 100
            // ============================================================
            if (day >= 100) {
                // This test is always true once the day < 100 return has passed. The inline
                // palette holds the same first two states as NETHER_BLOCKS, applied with 3 tries
                // in radius 8. With intensity 1 this is a 20% chance every 2000 counts.
                if (cfg.isBlockChanges() && tickCounter % 2000 == 0 && random.nextFloat() < 0.2f * intensity) {
                    corruptBlocksAround(serverLevel, player, 8, new BlockState[]{Blocks.f_50134_.m_49966_(), Blocks.f_50135_.m_49966_()}, 3);
                    player.m_213846_(Component.m_237113_(CORRUPTION_MSGS[random.nextInt(CORRUPTION_MSGS.length)]));
                }

                // Five particle bursts 10 blocks above the player. Each offset is (nextDouble() -
                // 0.5) * 20, so it falls between -10 and 10 on x and z.
                if (tickCounter % 100 == 0 && random.nextFloat() < 0.15f * intensity) {
                    for (int i = 0; i < 5; i++) {
                        double px = player.m_20185_() + (random.nextDouble() - 0.5) * 20;
                        double pz = player.m_20189_() + (random.nextDouble() - 0.5) * 20;
                        serverLevel.m_8767_(ParticleTypes.f_123800_, px, player.m_20186_() + 10, pz, 3, 2.0, 0.5, 2.0, 0.0);
                    }
                }

                // Picks one random Animal inside the player's bounding box grown by 30 on every
                // side. When there are none, the roll is spent and nothing happens, not even the
                // message.
                if (tickCounter % 4000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    List<Animal> animals = serverLevel.m_45976_(
                        Animal.class, player.m_20191_().m_82400_(30.0));
                    if (!animals.isEmpty()) {
                        Animal victim = animals.get(random.nextInt(animals.size()));
                        serverLevel.m_8767_(ParticleTypes.f_123746_,
                            victim.m_20185_(), victim.m_20186_() + 0.5, victim.m_20189_(),
                            5, 0.3, 0.3, 0.3, 0.01);
                        victim.m_6074_();
                        player.m_213846_(Component.m_237113_("§8§o...un animal vient de mourir sans raison..."));
                    }
                }

                // Needs chat messages enabled: a 12% chance every 5000 counts at intensity 1.
                if (cfg.isChatMessages() && tickCounter % 5000 == 0 && random.nextFloat() < 0.12f * intensity) {
                    player.m_213846_(Component.m_237113_(
                        FAKE_SERVER_MSGS[random.nextInt(FAKE_SERVER_MSGS.length)]));
                }

                // The bolt's point lies up to 20 blocks away on each axis, raised to the heightmap
                // top of that column. If m_20615_ returns null, nothing spawns.
                if (tickCounter % 6000 == 0 && random.nextFloat() < 0.10f * intensity) {
                    double lx = player.m_20185_() + (random.nextDouble() - 0.5) * 40;
                    double lz = player.m_20189_() + (random.nextDouble() - 0.5) * 40;
                    // Math.floor before the int cast keeps negative coordinates in the right
                    // column: -3.4 floors to -4, while a plain cast would give -3.
                    int ly = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(lx), (int) Math.floor(lz));
                    LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
                    if (bolt != null) {
                        bolt.m_6027_(lx, ly, lz);
                        bolt.m_20874_(true);
                        serverLevel.m_7967_(bolt);
                    }
                }
            }

            // ============================================================
            // From day 200
            // ============================================================
            if (day >= 200) {
                // Shifts the player up to 5 blocks on x and z at the same y, without checking what
                // occupies the target spot.
                if (tickCounter % 3000 == 0 && random.nextFloat() < 0.10f * intensity) {
                    double tx = player.m_20185_() + (random.nextDouble() - 0.5) * 10;
                    double tz = player.m_20189_() + (random.nextDouble() - 0.5) * 10;
                    player.m_6021_(tx, player.m_20186_(), tz);
                    // The sound plays at the player's position read after the move.
                    serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.3f, 0.5f);
                    player.m_213846_(Component.m_237113_("§8§o...tu t'es teleporte sans le vouloir..."));
                }

                // toggleDoorsAround scans radius 15 and always sends its message, whether or not
                // it finds anything.
                if (cfg.isBlockChanges() && tickCounter % 2500 == 0 && random.nextFloat() < 0.15f * intensity) {
                    toggleDoorsAround(serverLevel, player, 15);
                }

                // The sound source sits up to 15 blocks away on each axis, at the player's height.
                if (cfg.isAmbientSounds() && tickCounter % 4000 == 0 && random.nextFloat() < 0.12f * intensity) {
                    double ex = player.m_20185_() + (random.nextDouble() - 0.5) * 30;
                    double ez = player.m_20189_() + (random.nextDouble() - 0.5) * 30;
                    serverLevel.m_6263_(null, ex, player.m_20186_(), ez,
                        SoundEvents.f_11913_, SoundSource.AMBIENT, 0.4f, 0.5f);
                    player.m_213846_(Component.m_237113_("§c§o...une explosion au loin ?..."));
                }

                // Fake advancement line, 10% every 8000 counts at intensity 1.
                if (cfg.isChatMessages() && tickCounter % 8000 == 0 && random.nextFloat() < 0.10f * intensity) {
                    player.m_213846_(Component.m_237113_(
                        FAKE_ADVANCEMENTS[random.nextInt(FAKE_ADVANCEMENTS.length)]));
                }

                // Changes at most 2 blocks of the first state's block into the second state within
                // radius 10.
                if (cfg.isBlockChanges() && tickCounter % 5000 == 0 && random.nextFloat() < 0.08f * intensity) {
                    replaceBlockAround(serverLevel, player, 10, Blocks.f_49990_.m_49966_(), Blocks.f_50450_.m_49966_(), 2);
                }
            }

            // ============================================================
            // From day 300
            // ============================================================
            if (day >= 300) {
                // Removes at most 5 matching blocks within radius 15, scanning only from the
                // player's feet upward.
                if (cfg.isBlockChanges() && tickCounter % 3000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    destroyLeavesAround(serverLevel, player, 15, 5);
                }

                // Changes up to 4 blocks within radius 12; the message is sent even when no block
                // matched.
                if (cfg.isBlockChanges() && tickCounter % 4000 == 0 && random.nextFloat() < 0.12f * intensity) {
                    replaceBlockAround(serverLevel, player, 12, Blocks.f_50440_.m_49966_(), Blocks.f_50195_.m_49966_(), 4);
                    player.m_213846_(Component.m_237113_("§8§o...le sol change de texture..."));
                }

                // Three surface placements from DECAY_BLOCKS within radius 10.
                if (cfg.isBlockChanges() && tickCounter % 3500 == 0 && random.nextFloat() < 0.10f * intensity) {
                    placeRandomDecor(serverLevel, player, 10, DECAY_BLOCKS);
                }

                // Adds an upward push of 0.8 up to 1.3 to the player's motion. f_19864_ is set
                // right after, the same pairing used in the day-500 push.
                if (tickCounter % 6000 == 0 && random.nextFloat() < 0.06f * intensity) {
                    player.m_5997_(0, 0.8 + random.nextDouble() * 0.5, 0);
                    player.f_19864_ = true;
                    player.m_213846_(Component.m_237113_("§8§o...la gravite n'a plus de sens..."));
                    serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12417_, SoundSource.AMBIENT, 0.5f, 0.3f);
                }

                // Needs subtle horror enabled; shuffles at most one chest within radius 15.
                if (cfg.isSubtleHorror() && tickCounter % 8000 == 0 && random.nextFloat() < 0.08f * intensity) {
                    scrambleNearbyChest(serverLevel, player, 15);
                }
            }

            // ============================================================
            // From day 400
            // ============================================================
            if (day >= 400) {
                // Five corruption tries from NETHER_BLOCKS in radius 10. The message needs a
                // second 30% roll, so at intensity 1 about 0.20 * 0.30 = 6% of qualifying counts
                // send one.
                if (cfg.isBlockChanges() && tickCounter % 1500 == 0 && random.nextFloat() < 0.20f * intensity) {
                    corruptBlocksAround(serverLevel, player, 10, NETHER_BLOCKS, 5);
                    if (random.nextFloat() < 0.3f) {
                        player.m_213846_(Component.m_237113_(
                            NETHER_MSGS[random.nextInt(NETHER_MSGS.length)]));
                    }
                }

                // The sound is placed 30 blocks straight above the player.
                if (cfg.isAmbientSounds() && tickCounter % 3000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_() + 30, player.m_20189_(),
                        SoundEvents.f_11919_, SoundSource.AMBIENT, 0.5f, 0.5f);
                }

                // Three tries, each offset -8 to 7 on x and z. A state is placed only where the
                // heightmap spot passes m_60795_ and the block under it passes m_60804_, the same
                // test placeRandomDecor uses.
                if (cfg.isBlockChanges() && tickCounter % 4000 == 0 && random.nextFloat() < 0.10f * intensity) {
                    for (int i = 0; i < 3; i++) {
                        BlockPos firePos = player.m_20183_().m_7918_(
                            random.nextInt(16) - 8, 0, random.nextInt(16) - 8);
                        BlockPos surface = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, firePos);
                        if (serverLevel.m_8055_(surface).m_60795_() &&
                            serverLevel.m_8055_(surface.m_7495_()).m_60804_(serverLevel, surface.m_7495_())) {
                            serverLevel.m_7731_(surface, Blocks.f_50083_.m_49966_(), 3);
                        }
                    }
                }

                // Writes a 2 by 2 patch one layer below the player's block position, offset -10 to
                // 9, without checking what is there. Unlike the other edits, it can therefore
                // overwrite f_50752_ blocks.
                if (cfg.isBlockChanges() && tickCounter % 8000 == 0 && random.nextFloat() < 0.06f * intensity) {
                    BlockPos lavaPos = player.m_20183_().m_7918_(random.nextInt(20) - 10, -1, random.nextInt(20) - 10);
                    for (int dx = 0; dx < 2; dx++)
                        for (int dz = 0; dz < 2; dz++)
                            serverLevel.m_7731_(lavaPos.m_7918_(dx, 0, dz), Blocks.f_49991_.m_49966_(), 3);
                    player.m_213846_(Component.m_237113_("§4§o...de la lave apparait du sol..."));
                }

                // The effect lasts 30 ticks at amplifier 0; the two false arguments clear the
                // ambient flag and hide its particles.
                if (tickCounter % 5000 == 0 && random.nextFloat() < 0.08f * intensity) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false));
                    serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 0.8f, 0.3f);
                }

                // Rarest day-400 effect: 5% every 15000 counts at intensity 1.
                if (cfg.isBlockChanges() && tickCounter % 15000 == 0 && random.nextFloat() < 0.05f * intensity) {
                    buildFakePortal(serverLevel, player);
                }
            }

            // ============================================================
            // From day 500
            // ============================================================
            if (day >= 500) {
                // Shifts the level time by +6000 or -3000 with equal odds. Every player who passes
                // the roll shifts it again, so two players can move it 12000 on one count.
                if (tickCounter % 8000 == 0 && random.nextFloat() < 0.08f * intensity) {
                    long skip = random.nextBoolean() ? 6000L : -3000L;
                    serverLevel.m_8615_(serverLevel.m_46468_() + skip);
                    player.m_213846_(Component.m_237113_(
                        "§8§o...le temps vient de " + (skip > 0 ? "sauter en avant" : "reculer") + "..."));
                }

                // Builds the fake death line from the player's display name plus a DEATH_FAKE
                // ending and sends it only to that player.
                if (cfg.isChatMessages() && tickCounter % 6000 == 0 && random.nextFloat() < 0.10f * intensity) {
                    String name = player.m_7755_().getString();
                    player.m_213846_(Component.m_237113_(
                        "§c" + name + DEATH_FAKE[random.nextInt(DEATH_FAKE.length)]));
                }

                // Clears the first occupied slot among indices 0 to 35 whose item is not
                // Items.f_41852_, then stops. The message takes its name from the stack fetched
                // before the slot was replaced.
                if (cfg.isSubtleHorror() && tickCounter % 10000 == 0 && random.nextFloat() < 0.06f * intensity) {
                    for (int i = 0; i < 36; i++) {
                        ItemStack stack = player.m_150109_().m_8020_(i);
                        if (!stack.m_41619_() && stack.m_41720_() != Items.f_41852_) {
                            player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                            player.m_213846_(Component.m_237113_(
                                "§4§o..." + stack.m_41786_().getString() + " a disparu de ton inventaire..."));
                            break;
                        }
                    }
                }

                // Scaled by spawnMul: at a spawn rate of 100 this is 8% every 12000 counts for 2
                // extras. The message is sent even if spawnExtraRallaVo added none.
                if (tickCounter % 12000 == 0 && random.nextFloat() < 0.08f * spawnMul) {
                    spawnExtraRallaVo(serverLevel, player, 2, day);
                    player.m_213846_(Component.m_237113_("§4§l§o...il y en a plusieurs maintenant..."));
                }

                // A fixed upward push of 1.5 plus a 60-tick effect.
                if (tickCounter % 4000 == 0 && random.nextFloat() < 0.08f * intensity) {
                    player.m_5997_(0, 1.5, 0);
                    player.f_19864_ = true;
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 60, 0, false, false));
                    player.m_213846_(Component.m_237113_("§5§o...tu flottes..."));
                }
            }

            // ============================================================
            // From day 600
            // ============================================================
            if (day >= 600) {
                // Three tries in a box offset -5 to 4, -2 to 1 and -5 to 4. Any block that fails
                // m_60795_ and is not f_50752_ goes through m_46961_, and the message is sent even
                // when no try hit a block.
                if (cfg.isBlockChanges() && tickCounter % 2000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    for (int i = 0; i < 3; i++) {
                        BlockPos bp = player.m_20183_().m_7918_(
                            random.nextInt(10) - 5, random.nextInt(4) - 2, random.nextInt(10) - 5);
                        if (!serverLevel.m_8055_(bp).m_60795_() && serverLevel.m_8055_(bp).m_60734_() != Blocks.f_50752_) {
                            serverLevel.m_46961_(bp, false);
                        }
                    }
                    player.m_213846_(Component.m_237113_("§4§o...des blocs disparaissent..."));
                }

                // No chance roll: every 1000 counts, a time of day before 13000 or after 23000 is
                // moved to 18000 of the same day. For time 50000, 50000 % 24000 = 2000, and 50000
                // - 2000 + 18000 = 66000.
                if (tickCounter % 1000 == 0) {
                    // A negative time, which a -3000 skip can leave, gives a negative remainder in
                    // Java: -1000 % 24000 is -1000, which is below 13000, so the time becomes
                    // -1000 + 1000 + 18000 = 18000.
                    long timeOfDay = serverLevel.m_46468_() % 24000;
                    if (timeOfDay < 13000 || timeOfDay > 23000) {
                        serverLevel.m_8615_(serverLevel.m_46468_() - timeOfDay + 18000);
                    }
                }

                // Three extras, 12% every 8000 counts at spawn rate 100.
                if (tickCounter % 8000 == 0 && random.nextFloat() < 0.12f * spawnMul) {
                    spawnExtraRallaVo(serverLevel, player, 3, day);
                }

                // Plays on a ring 3 to 10 blocks from the player at a random angle, with pitch
                // between 0.2 and 0.5.
                if (cfg.isAmbientSounds() && tickCounter % 400 == 0 && random.nextFloat() < 0.30f * intensity) {
                    double a = random.nextDouble() * Math.PI * 2;
                    double d = 3 + random.nextInt(8);
                    serverLevel.m_6263_(null,
                        player.m_20185_() + Math.cos(a) * d, player.m_20186_(), player.m_20189_() + Math.sin(a) * d,
                        SoundEvents.f_215768_, SoundSource.AMBIENT, 0.1f, 0.2f + random.nextFloat() * 0.3f);
                }

                // Three chat lines, then a 40-tick effect; nothing is done to the player's health
                // here.
                if (cfg.isChatMessages() && tickCounter % 10000 == 0 && random.nextFloat() < 0.06f * intensity) {
                    player.m_213846_(Component.m_237113_("§4§l=== TU ES MORT ==="));
                    player.m_213846_(Component.m_237113_("§c" + player.m_7755_().getString() + " a ete tue par JUST ME"));
                    player.m_213846_(Component.m_237113_("§8§o...ou peut-etre pas. Pour l'instant."));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                }
            }

            // ============================================================
            // From day 700
            // ============================================================
            if (day >= 700) {
                // Same shape as the day-400 corruption, but with END_BLOCKS in radius 12 and
                // END_MSGS.
                if (cfg.isBlockChanges() && tickCounter % 1500 == 0 && random.nextFloat() < 0.20f * intensity) {
                    corruptBlocksAround(serverLevel, player, 12, END_BLOCKS, 5);
                    if (random.nextFloat() < 0.3f) {
                        player.m_213846_(Component.m_237113_(
                            END_MSGS[random.nextInt(END_MSGS.length)]));
                    }
                }

                // Quiet sound at the player's own position.
                if (cfg.isAmbientSounds() && tickCounter % 4000 == 0 && random.nextFloat() < 0.1f * intensity) {
                    serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11894_, SoundSource.AMBIENT, 0.4f, 0.3f);
                }

                // Keeps x and z and sets y to -50, then adds two effects: 40 ticks at amplifier 0,
                // and 200 ticks at amplifier 2 of the effect type the day-500 push also uses.
                if (tickCounter % 15000 == 0 && random.nextFloat() < 0.04f * intensity) {
                    double origX = player.m_20185_();
                    double origZ = player.m_20189_();
                    player.m_6021_(origX, -50, origZ);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 200, 2, false, false));
                    player.m_213846_(Component.m_237113_("§5§o...le Vide..."));
                }

                // The four lines are rebuilt on each roll so they carry the current player name;
                // §k applies Minecraft's scrambled-text format to the ??.
                if (cfg.isChatMessages() && tickCounter % 6000 == 0 && random.nextFloat() < 0.10f * intensity) {
                    String name = player.m_7755_().getString();
                    String[] msgs = {
                        "§4<§k??§r§4> " + name + "... on t'attend.",
                        "§4<§k??§r§4> " + name + "... regarde en haut.",
                        "§4<§k??§r§4> " + name + "... c'est bientot fini.",
                        "§4<§k??§r§4> " + name + "... tu ne peux plus partir.",
                    };
                    player.m_213846_(Component.m_237113_(msgs[random.nextInt(msgs.length)]));
                }

                // Rare: 6% every 20000 counts at intensity 1.
                if (cfg.isBlockChanges() && tickCounter % 20000 == 0 && random.nextFloat() < 0.06f * intensity) {
                    buildObelisk(serverLevel, player);
                }
            }

            // ============================================================
            // From day 800
            // ============================================================
            if (day >= 800) {
                // Every 800 counts a coin flip chooses NETHER_BLOCKS or END_BLOCKS for 8 tries in
                // radius 15.
                if (cfg.isBlockChanges() && tickCounter % 800 == 0 && random.nextFloat() < 0.25f * intensity) {
                    corruptBlocksAround(serverLevel, player, 15,
                        random.nextFloat() < 0.5f ? NETHER_BLOCKS : END_BLOCKS, 8);
                }

                // No roll. The effect is granted for 60 ticks every 600 counts, so it lapses for
                // about 540 ticks between grants.
                if (tickCounter % 600 == 0) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false));
                }

                // Three bolts, each up to 15 blocks away on x and z, on the heightmap top.
                if (tickCounter % 2000 == 0 && random.nextFloat() < 0.20f * intensity) {
                    for (int i = 0; i < 3; i++) {
                        double lx = player.m_20185_() + (random.nextDouble() - 0.5) * 30;
                        double lz = player.m_20189_() + (random.nextDouble() - 0.5) * 30;
                        LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
                        if (bolt != null) {
                            bolt.m_6027_(lx, serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(lx), (int) Math.floor(lz)), lz);
                            bolt.m_20874_(true);
                            serverLevel.m_7967_(bolt);
                        }
                    }
                }

                // Four extras, 20% every 3000 counts at spawn rate 100.
                if (tickCounter % 3000 == 0 && random.nextFloat() < 0.20f * spawnMul) {
                    spawnExtraRallaVo(serverLevel, player, 4, day);
                }

                // Five tries on the layer under the player's feet, offsets -3 to 2. Blocks passing
                // m_60804_ that are not f_50752_ are replaced with f_50016_.
                if (cfg.isBlockChanges() && tickCounter % 1500 == 0 && random.nextFloat() < 0.15f * intensity) {
                    for (int i = 0; i < 5; i++) {
                        BlockPos below = player.m_20183_().m_7495_().m_7918_(
                            random.nextInt(6) - 3, 0, random.nextInt(6) - 3);
                        if (serverLevel.m_8055_(below).m_60804_(serverLevel, below) &&
                            serverLevel.m_8055_(below).m_60734_() != Blocks.f_50752_) {
                            serverLevel.m_7731_(below, Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }

            // ============================================================
            // From day 900
            // ============================================================
            if (day >= 900) {
                // Needs a 10% roll on a count divisible by 30000, so the name is written seldom.
                if (cfg.isBlockChanges() && tickCounter % 30000 == 0 && random.nextFloat() < 0.10f * intensity) {
                    writeRallaVoInBlocks(serverLevel, player);
                }

                // Adds 2 to 4 RallaVo and up to 15 shadows every 1000 counts with no chance roll
                // and no spawnMul.
                if (tickCounter % 1000 == 0) {
                    // Runs every 1000 counts without a chance roll or spawnMul, adding 2 to 4
                    // RallaVo and up to 15 shadows each time.
                    spawnExtraRallaVo(serverLevel, player, 2 + random.nextInt(3), day);

                    // If the shadow type is unset, only the RallaVo extras appear. All 15 shadows
                    // share one angle and sit 30, 32 ... 58 blocks out, plus up to 2.5 blocks of
                    // jitter on each axis, forming a line pointing away from the player.
                    if (ModEntities.PHANTOM_SHADOW != null) {
                        double angle = random.nextDouble() * Math.PI * 2;
                        for (int i = 0; i < 15; i++) {
                            // A null from m_20615_ skips only that shadow.
                            PhantomShadowEntity shadow = ModEntities.PHANTOM_SHADOW.m_20615_(serverLevel);
                            if (shadow != null) {
                                double sx = player.m_20185_() + Math.cos(angle) * (30 + i * 2) + (random.nextDouble() - 0.5) * 5;
                                double sz = player.m_20189_() + Math.sin(angle) * (30 + i * 2) + (random.nextDouble() - 0.5) * 5;
                                shadow.m_7678_(sx, serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(sx), (int) Math.floor(sz)), sz, 0, 0);
                                serverLevel.m_7967_(shadow);
                            }
                        }
                    }
                }

                // This roll ignores intensity: a flat 30% every 2000 counts.
                if (cfg.isChatMessages() && tickCounter % 2000 == 0 && random.nextFloat() < 0.30f) {
                    player.m_213846_(Component.m_237113_(
                        APOCALYPSE_MSGS[random.nextInt(APOCALYPSE_MSGS.length)]));
                }

                // Eight tries at offsets -8 to 7, -3 to 2 and -8 to 7. Each block that fails
                // m_60795_ and is not f_50752_ becomes one of four states: r below 0.3 gives the
                // first (30%), below 0.5 the second (20%), below 0.7 f_50016_ (20%), otherwise the
                // last (30%).
                if (cfg.isBlockChanges() && tickCounter % 500 == 0 && random.nextFloat() < 0.20f * intensity) {
                    for (int i = 0; i < 8; i++) {
                        BlockPos bp = player.m_20183_().m_7918_(
                            random.nextInt(16) - 8, random.nextInt(6) - 3, random.nextInt(16) - 8);
                        BlockState bs = serverLevel.m_8055_(bp);
                        if (!bs.m_60795_() && bs.m_60734_() != Blocks.f_50752_) {
                            float r = random.nextFloat();
                            if (r < 0.3f) serverLevel.m_7731_(bp, Blocks.f_50450_.m_49966_(), 3);
                            else if (r < 0.5f) serverLevel.m_7731_(bp, Blocks.f_50723_.m_49966_(), 3);
                            else if (r < 0.7f) serverLevel.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                            else serverLevel.m_7731_(bp, Blocks.f_50135_.m_49966_(), 3);
                        }
                    }
                }

                // Every 20 counts: ten single particles up to 15 blocks out and up to 10 above,
                // plus one 20-particle burst centred 5 above the player.
                if (tickCounter % 20 == 0) {
                    for (int i = 0; i < 10; i++) {
                        double px = player.m_20185_() + (random.nextDouble() - 0.5) * 30;
                        double pz = player.m_20189_() + (random.nextDouble() - 0.5) * 30;
                        serverLevel.m_8767_(ParticleTypes.f_123745_, px, player.m_20186_() + random.nextDouble() * 10, pz, 1, 0, 0, 0, 0);
                    }
                    serverLevel.m_8767_(ParticleTypes.f_123783_, player.m_20185_(), player.m_20186_() + 5, player.m_20189_(), 20, 10, 5, 10, 0);
                }

                // Every 200 counts a 100-tick effect at amplifier 0; from day 950 a second grant
                // of the same effect at amplifier 1 follows right after it.
                if (tickCounter % 200 == 0) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0, false, false));
                    if (day >= 950) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1, false, false));
                    }
                }
            }
        }
    }

    // ============================================================
    // UTILITY METHODS
    // ============================================================

    private void corruptBlocksAround(ServerLevel level, ServerPlayer player, int radius, BlockState[] palette, int count) {
        // count means tries, not changes. Each try picks x and z in [-radius, radius - 1] and y in
        // [-2, 1], so radius 8 covers -8 to 7. Radius must be at least 1, or nextInt throws.
        for (int i = 0; i < count; i++) {
            BlockPos bp = player.m_20183_().m_7918_(
                random.nextInt(radius * 2) - radius,
                random.nextInt(4) - 2,
                random.nextInt(radius * 2) - radius
            );
            // Skips positions that pass m_60795_ or hold f_50752_ or f_50087_. Every m_7731_ write
            // in this class passes flag 3.
            if (!level.m_8055_(bp).m_60795_() &&
                level.m_8055_(bp).m_60734_() != Blocks.f_50752_ &&
                level.m_8055_(bp).m_60734_() != Blocks.f_50087_) {
                level.m_7731_(bp, palette[random.nextInt(palette.length)], 3);
            }
        }
    }

    /**
     * Scans x from -radius, then z, then y from -3 to 3, and stops after max matches, so changes
     * gather on the low-x side first. Radius 10 checks up to 21 * 21 * 7 = 3087 positions.
     */
    private void replaceBlockAround(ServerLevel level, ServerPlayer player, int radius, BlockState from, BlockState to, int max) {
        int replaced = 0;
        for (int dx = -radius; dx <= radius && replaced < max; dx++)
            for (int dz = -radius; dz <= radius && replaced < max; dz++)
                for (int dy = -3; dy <= 3 && replaced < max; dy++) {
                    BlockPos bp = player.m_20183_().m_7918_(dx, dy, dz);
                    // Compares blocks rather than full states, so any state of the from block
                    // matches; the target is always written as the given state.
                    if (level.m_8055_(bp).m_60734_() == from.m_60734_()) {
                        level.m_7731_(bp, to, 3);
                        replaced++;
                    }
                }
    }

    /**
     * Looks at the 16 layers from the feet upward. A block counts when its lowercased m_49954_()
     * text contains "leaves". Radius 15 scans up to 31 * 31 * 16 = 15376 positions before count is
     * reached.
     */
    private void destroyLeavesAround(ServerLevel level, ServerPlayer player, int radius, int count) {
        int destroyed = 0;
        for (int dx = -radius; dx <= radius && destroyed < count; dx++)
            for (int dz = -radius; dz <= radius && destroyed < count; dz++)
                for (int dy = 0; dy <= 15 && destroyed < count; dy++) {
                    BlockPos bp = player.m_20183_().m_7918_(dx, dy, dz);
                    if (level.m_8055_(bp).m_60734_().m_49954_().getString().toLowerCase().contains("leaves")) {
                        level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                        level.m_8767_(ParticleTypes.f_123762_, bp.m_123341_() + 0.5, bp.m_123342_() + 0.5, bp.m_123343_() + 0.5, 3, 0.3, 0.3, 0.3, 0.01);
                        destroyed++;
                    }
                }
    }

    /**
     * Three tries with x and z in [-radius, radius - 1]. Each moves to the heightmap top and
     * places a state only on a spot passing m_60795_ that sits above a block passing m_60804_.
     */
    private void placeRandomDecor(ServerLevel level, ServerPlayer player, int radius, BlockState[] decor) {
        for (int i = 0; i < 3; i++) {
            BlockPos bp = player.m_20183_().m_7918_(
                random.nextInt(radius * 2) - radius, 0, random.nextInt(radius * 2) - radius);
            BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING, bp);
            if (level.m_8055_(surface).m_60795_() &&
                level.m_8055_(surface.m_7495_()).m_60804_(level, surface.m_7495_())) {
                level.m_7731_(surface, decor[random.nextInt(decor.length)], 3);
            }
        }
    }

    /**
     * Plays a sound at each position whose lowercased block name contains "door", choosing one
     * sound when the name also contains "iron" and another otherwise. The block states themselves
     * are left unchanged. Radius 15 scans 31 * 31 * 7 = 6727 positions.
     */
    private void toggleDoorsAround(ServerLevel level, ServerPlayer player, int radius) {
        for (int dx = -radius; dx <= radius; dx++)
            for (int dz = -radius; dz <= radius; dz++)
                for (int dy = -3; dy <= 3; dy++) {
                    BlockPos bp = player.m_20183_().m_7918_(dx, dy, dz);
                    BlockState bs = level.m_8055_(bp);
                    String name = bs.m_60734_().m_49954_().getString().toLowerCase();
                    if (name.contains("door") || name.contains("trapdoor")) {
                        level.m_5594_(null, bp,
                            name.contains("iron") ? SoundEvents.f_12056_ : SoundEvents.f_12627_,
                            SoundSource.BLOCKS, 0.5f, 0.8f);
                    }
                }
        player.m_213846_(Component.m_237113_("§8§o...les portes s'ouvrent et se ferment toutes seules..."));
    }

    /**
     * Works on the first ChestBlockEntity found in scan order and returns after it, so one chest
     * changes per call and the message goes out only when a chest was found. Each slot i is
     * swapped with a random slot j, which may be i itself.
     */
    private void scrambleNearbyChest(ServerLevel level, ServerPlayer player, int radius) {
        for (int dx = -radius; dx <= radius; dx++)
            for (int dz = -radius; dz <= radius; dz++)
                for (int dy = -3; dy <= 3; dy++) {
                    BlockPos bp = player.m_20183_().m_7918_(dx, dy, dz);
                    if (level.m_7702_(bp) instanceof ChestBlockEntity chest) {
                        for (int i = 0; i < chest.m_6643_(); i++) {
                            int j = random.nextInt(chest.m_6643_());
                            ItemStack temp = chest.m_8020_(i).m_41777_();
                            chest.m_6836_(i, chest.m_8020_(j).m_41777_());
                            chest.m_6836_(j, temp);
                        }
                        player.m_213846_(Component.m_237113_("§8§o...quelqu'un a fouille dans tes coffres..."));
                        return;
                    }
                }
    }

    /**
     * JUST_ME is checked before each spawn and an unset type ends the method; a null from m_20615_
     * skips only that one. Each extra lands 15 to 44 blocks away at a random angle on the
     * heightmap top.
     */
    private void spawnExtraRallaVo(ServerLevel level, ServerPlayer player, int count, int day) {
        for (int i = 0; i < count; i++) {
            if (ModEntities.JUST_ME == null) return;
            RallaVoEntity extra = ModEntities.JUST_ME.m_20615_(level);
            if (extra != null) {
                double a = random.nextDouble() * Math.PI * 2;
                double d = 15 + random.nextInt(30);
                double x = player.m_20185_() + Math.cos(a) * d;
                double z = player.m_20189_() + Math.sin(a) * d;
                extra.m_7678_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z, 0, 0);
                // From day 950 extras get Phase.END, before that Phase.HOSTILE; the phase is set
                // before the entity is added to the level.
                extra.setPhase(day >= 950 ? RallaVoEntity.Phase.END : RallaVoEntity.Phase.HOSTILE);
                level.m_7967_(extra);
            }
        }
    }

    /**
     * Picks a point 20 to 39 blocks away and builds a frame in the x-y plane at that z: 5-high
     * posts at px and px + 3, and rows at py and py + 4, so the corners are written twice. The 2
     * by 3 inside, px + 1 to px + 2 and py + 1 to py + 3, takes a second state.
     */
    private void buildFakePortal(ServerLevel level, ServerPlayer player) {
        double a = random.nextDouble() * Math.PI * 2;
        double d = 20 + random.nextInt(20);
        int px = (int) (player.m_20185_() + Math.cos(a) * d);
        int pz = (int) (player.m_20189_() + Math.sin(a) * d);
        int py = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, px, pz);

        for (int dy = 0; dy < 5; dy++) {
            level.m_7731_(new BlockPos(px, py + dy, pz), Blocks.f_50080_.m_49966_(), 3);
            level.m_7731_(new BlockPos(px + 3, py + dy, pz), Blocks.f_50080_.m_49966_(), 3);
        }
        for (int dx = 0; dx <= 3; dx++) {
            level.m_7731_(new BlockPos(px + dx, py, pz), Blocks.f_50080_.m_49966_(), 3);
            level.m_7731_(new BlockPos(px + dx, py + 4, pz), Blocks.f_50080_.m_49966_(), 3);
        }
        for (int dy = 1; dy < 4; dy++)
            for (int dx = 1; dx < 3; dx++)
                level.m_7731_(new BlockPos(px + dx, py + dy, pz), Blocks.f_50723_.m_49966_(), 3);

        player.m_213846_(Component.m_237113_("§5§o...un portail est apparu... mais il ne mene nulle part..."));
    }

    /**
     * Picks a spot 25 to 44 blocks away and stacks a 2 by 2 column 10 to 24 blocks high. The lower
     * height / 2 layers use one state and the rest another: for height 15, layers 0 to 6 and 7 to
     * 14.
     */
    private void buildObelisk(ServerLevel level, ServerPlayer player) {
        double a = random.nextDouble() * Math.PI * 2;
        double d = 25 + random.nextInt(20);
        int ox = (int) (player.m_20185_() + Math.cos(a) * d);
        int oz = (int) (player.m_20189_() + Math.sin(a) * d);
        int oy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, ox, oz);
        int height = 10 + random.nextInt(15);

        for (int dy = 0; dy < height; dy++) {
            BlockState block = dy < height / 2 ? Blocks.f_50730_.m_49966_() : Blocks.f_50723_.m_49966_();
            level.m_7731_(new BlockPos(ox, oy + dy, oz), block, 3);
            level.m_7731_(new BlockPos(ox + 1, oy + dy, oz), block, 3);
            level.m_7731_(new BlockPos(ox, oy + dy, oz + 1), block, 3);
            level.m_7731_(new BlockPos(ox + 1, oy + dy, oz + 1), block, 3);
        }

        // A single block caps the column at oy + height, and four more sit one layer up, just
        // outside each side of the 2 by 2 base.
        level.m_7731_(new BlockPos(ox, oy + height, oz), Blocks.f_50312_.m_49966_(), 3);
        level.m_7731_(new BlockPos(ox - 1, oy + 1, oz), Blocks.f_50174_.m_49966_(), 3);
        level.m_7731_(new BlockPos(ox + 2, oy + 1, oz), Blocks.f_50174_.m_49966_(), 3);
        level.m_7731_(new BlockPos(ox, oy + 1, oz - 1), Blocks.f_50174_.m_49966_(), 3);
        level.m_7731_(new BlockPos(ox, oy + 1, oz + 2), Blocks.f_50174_.m_49966_(), 3);

        player.m_213846_(Component.m_237113_("§5§o...un obelisque est apparu..."));
    }

    /**
     * Places every letter at one y, read from the heightmap at bx, bz only, so on uneven ground
     * parts sit above or inside the terrain. The letters run along x from bx to bx + 26, five rows
     * deep along z; the first four letters use one state and the last two another.
     */
    private void writeRallaVoInBlocks(ServerLevel level, ServerPlayer player) {
        double a = random.nextDouble() * Math.PI * 2;
        double d = 30 + random.nextInt(20);
        int bx = (int) (player.m_20185_() + Math.cos(a) * d);
        int bz = (int) (player.m_20189_() + Math.sin(a) * d);
        int by = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, bx, bz);

        // J
        for (int dz = 0; dz < 5; dz++)
            level.m_7731_(new BlockPos(bx + 2, by, bz + dz), Blocks.f_50197_.m_49966_(), 3);
        level.m_7731_(new BlockPos(bx, by, bz + 4), Blocks.f_50197_.m_49966_(), 3);
        level.m_7731_(new BlockPos(bx + 1, by, bz + 4), Blocks.f_50197_.m_49966_(), 3);

        // U
        for (int dz = 0; dz < 5; dz++) {
            level.m_7731_(new BlockPos(bx + 4, by, bz + dz), Blocks.f_50197_.m_49966_(), 3);
            level.m_7731_(new BlockPos(bx + 6, by, bz + dz), Blocks.f_50197_.m_49966_(), 3);
        }
        level.m_7731_(new BlockPos(bx + 5, by, bz + 4), Blocks.f_50197_.m_49966_(), 3);

        // S
        for (int dx = 8; dx <= 10; dx++) {
            level.m_7731_(new BlockPos(bx + dx, by, bz), Blocks.f_50197_.m_49966_(), 3);
            level.m_7731_(new BlockPos(bx + dx, by, bz + 2), Blocks.f_50197_.m_49966_(), 3);
            level.m_7731_(new BlockPos(bx + dx, by, bz + 4), Blocks.f_50197_.m_49966_(), 3);
        }
        level.m_7731_(new BlockPos(bx + 8, by, bz + 1), Blocks.f_50197_.m_49966_(), 3);
        level.m_7731_(new BlockPos(bx + 10, by, bz + 3), Blocks.f_50197_.m_49966_(), 3);

        // T
        for (int dx = 12; dx <= 14; dx++)
            level.m_7731_(new BlockPos(bx + dx, by, bz), Blocks.f_50197_.m_49966_(), 3);
        for (int dz = 0; dz < 5; dz++)
            level.m_7731_(new BlockPos(bx + 13, by, bz + dz), Blocks.f_50197_.m_49966_(), 3);

        // M
        for (int dz = 0; dz < 5; dz++)
            level.m_7731_(new BlockPos(bx + 18, by, bz + dz), Blocks.f_50452_.m_49966_(), 3);

        for (int dz = 0; dz < 5; dz++) {
            level.m_7731_(new BlockPos(bx + 22, by, bz + dz), Blocks.f_50452_.m_49966_(), 3);
        }
        level.m_7731_(new BlockPos(bx + 19, by, bz + 1), Blocks.f_50452_.m_49966_(), 3);
        level.m_7731_(new BlockPos(bx + 20, by, bz + 2), Blocks.f_50452_.m_49966_(), 3);
        level.m_7731_(new BlockPos(bx + 21, by, bz + 1), Blocks.f_50452_.m_49966_(), 3);

        // E
        for (int dz = 0; dz < 5; dz++) {
            level.m_7731_(new BlockPos(bx + 24, by, bz + dz), Blocks.f_50452_.m_49966_(), 3);
        }
        for (int dx = 24; dx <= 26; dx++) {
            level.m_7731_(new BlockPos(bx + dx, by, bz), Blocks.f_50452_.m_49966_(), 3);
            level.m_7731_(new BlockPos(bx + dx, by, bz + 2), Blocks.f_50452_.m_49966_(), 3);
            level.m_7731_(new BlockPos(bx + dx, by, bz + 4), Blocks.f_50452_.m_49966_(), 3);
        }

        player.m_213846_(Component.m_237113_("§4§l§o...il a ecrit son nom dans le monde..."));
    }
}
