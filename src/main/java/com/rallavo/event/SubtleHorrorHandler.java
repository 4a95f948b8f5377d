/*
 * Produces rare ambient scares for each player in a server level, escalating with the phase that
 * the config maps to the world's current day. onTick checks the mod and subtle-horror toggles and
 * the finished flag, then for each player runs the block for every phase up to the current one.
 * Each effect is gated by a tickCounter modulus and, for all but one, a chance scaled by the
 * configured intensity; block edits also need the block-changes toggle. onSleep and onCraft add
 * one-off messages on the matching player events, and at phase 3 a rename of the crafted item. All
 * three handlers draw from one Random.
 */
package com.rallavo.event;

import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * One counter is shared by all server levels ticked through this instance; only the overworld's
 * tick raises it, so it rises once per game tick.
 */
public class SubtleHorrorHandler {

    private final Random random = new Random();
    /**
     * Effects fire only on multiples of their period, so larger periods are rarer: the shadow
     * particle is tried every 400 ticks, the inventory rename every 8000.
     */
    private int tickCounter = 0;

    @SubscribeEvent
    public void onTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // The counter is raised before the config gates, so it keeps counting even while the mod
        // or subtle horror is disabled.
        if (level.m_46472_() == Level.f_46428_) tickCounter++;

        RallaVoConfig cfg = RallaVoConfig.get(level);
        if (!cfg.isModEnabled() || !cfg.isSubtleHorror()) return;

        RallaVoWorldData data = RallaVoWorldData.get(level);
        if (data.isModFinished()) return;

        int day = data.getCurrentDay();
        int phase = cfg.getPhaseForDay(day);
        // A negative phase ends the tick; every other phase runs the phase 0 block below.
        if (phase < 0) return;

        // Effect intensity is read as a percent: 100 leaves each base chance as written, 50 halves
        // it (0.30f becomes 0.15f), and values above 100 raise it until a product over 1 makes the
        // roll certain.
        float intensity = cfg.getEffectIntensity() / 100f;

        for (ServerPlayer player : level.m_6907_()) {

            // === PHASE 0 ===
            if (phase >= 0) {

                // Une ombre passe très rarement
                if (tickCounter % 400 == 0 && random.nextFloat() < 0.30f * intensity) {
                    // A random angle and a distance of 15 to 24 place a single particle on a ring
                    // around the player, one unit above the player's height.
                    double angle = random.nextDouble() * Math.PI * 2;
                    double dist = 15 + random.nextInt(10);
                    double sx = player.m_20185_() + Math.cos(angle) * dist;
                    double sz = player.m_20189_() + Math.sin(angle) * dist;
                    level.m_8767_(ParticleTypes.f_123762_,
                        sx, player.m_20186_() + 1, sz, 1, 0, 0.2, 0, 0);
                }

                // Son très rare et discret
                if (tickCounter % 3000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    // Played at volume 0.1 and pitch 0.5, the quietest sound in this handler.
                    player.m_5496_(SoundEvents.f_12614_, 0.1f, 0.5f);
                }
            }

            // === PHASE 1 ===
            if (phase >= 1) {
                // Un animal proche meurt
                if (tickCounter % 5000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    // Animals are gathered in the region found from the player's m_20191_ box with
                    // argument 20; one is picked uniformly, and the message is sent only when the
                    // list was non-empty.
                    List<Animal> animals =
                        level.m_45976_(Animal.class,
                            player.m_20191_().m_82400_(20));
                    if (!animals.isEmpty()) {
                        animals.get(random.nextInt(animals.size())).m_6074_();
                        player.m_213846_(Component.m_237113_("§8§o...un animal est mort sans raison..."));
                    }
                }

                // Son ambiant discret
                if (tickCounter % 2000 == 0 && random.nextFloat() < 0.20f * intensity) {
                    // Played at the player's block position in the AMBIENT category, at volume 0.2
                    // and pitch 0.3.
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_12209_,
                        SoundSource.AMBIENT, 0.2f, 0.3f);
                }
            }

            // === PHASE 2 ===
            if (phase >= 2) {
                // Message bizarre dans le chat mais vraiment rare
                if (cfg.isChatMessages() && tickCounter % 6000 == 0 && random.nextFloat() < 0.20f * intensity) {
                    player.m_213846_(Component.m_237113_("§8§o...tu trouves un message grave dans la terre..."));
                    player.m_213846_(Component.m_237113_("§4§o\"JUST ME\""));
                }

                // Renommer un item de l'inventaire
                if (tickCounter % 8000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    // Renomme le premier item sans nom personnalisé
                    String[] names = {"§4JUST ME", "§4error", "§4§k???", "§4aide moi", "§4il arrive"};
                    // Slots 0 to 35 are scanned in order and the loop stops at the first match, so
                    // at most one stack is renamed per trigger; if every slot is empty or already
                    // named, nothing changes.
                    for (int i = 0; i < 36; i++) {
                        ItemStack stack = player.m_150109_().m_8020_(i);
                        if (!stack.m_41619_() && !stack.m_41788_()) {
                            stack.m_41714_(Component.m_237113_(names[random.nextInt(names.length)]));
                            break;
                        }
                    }
                }

                // Un item tombe du ciel
                if (tickCounter % 4000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    // Each of the two items is equally likely, and one stack is spawned per
                    // trigger.
                    ItemStack drop = random.nextFloat() < 0.5f
                        ? new ItemStack(Items.f_42500_)
                        : new ItemStack(Items.f_42583_);
                    // The drop appears 5 above the player and up to 3 either way on both
                    // horizontal axes, since (nextDouble() - 0.5) * 6 spans -3 to 3.
                    ItemEntity item =
                        new ItemEntity(
                            level,
                            player.m_20185_() + (random.nextDouble() - 0.5) * 6,
                            player.m_20186_() + 5,
                            player.m_20189_() + (random.nextDouble() - 0.5) * 6,
                            drop);
                    level.m_7967_(item);
                }

                // Des blocs de surface changent autour du joueur
                if (cfg.isBlockChanges() && tickCounter % 4000 == 0 && random.nextFloat() < 0.20f * intensity) {
                    // One mutable position is reused across the five tries instead of allocating a
                    // new one each time.
                    BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
                    // Five tries, each at a column offset from -5 to 5 on both horizontal axes
                    // (nextInt(11) - 5); the same column can come up twice, and only positions
                    // holding one of the three listed blocks are replaced.
                    for (int i = 0; i < 5; i++) {
                        mpos.m_122190_(player.m_20183_().m_7918_(
                            random.nextInt(11) - 5, 0, random.nextInt(11) - 5));
                        BlockPos surface = level.m_5452_(
                            Heightmap.Types.MOTION_BLOCKING, mpos);
                        if (level.m_8055_(surface).m_60734_()
                            == Blocks.f_50034_
                        || level.m_8055_(surface).m_60734_()
                            == Blocks.f_50111_
                        || level.m_8055_(surface).m_60734_()
                            == Blocks.f_50112_) {
                        // Flag 3 both updates neighbours and sends the change to clients, so
                        // players see the new block at once.
                        level.m_7731_(surface,
                            Blocks.f_50036_.m_49966_(), 3);
                        }
                    }
                }
            }

            // === PHASE 3 ===
            if (phase >= 3) {
                // L'eau sous le joueur est remplacée
                if (cfg.isBlockChanges() && tickCounter % 8000 == 0 && random.nextFloat() < 0.10f * intensity) {
                    BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
                    // Scans the 7 by 7 layer one below the player's block position, replacing a
                    // matching block and sending the message for each hit.
                    for (int dx = -3; dx <= 3; dx++) {
                        for (int dz = -3; dz <= 3; dz++) {
                            mpos.m_122190_(player.m_20183_().m_7918_(dx, -1, dz));
                            if (level.m_8055_(mpos).m_60734_()
                                == Blocks.f_49990_) {
                                level.m_7731_(mpos,
                                    Blocks.f_50450_.m_49966_(), 3);
                                player.m_213846_(Component.m_237113_(
                                    "§4§o...l'eau devient chaude..."));
                                break;
                            }
                        }
                    }
                }

                // Particule derrière le joueur
                if (tickCounter % 15 == 0 && random.nextFloat() < 0.10f * intensity) {
                    // Placed 0.5 above the player and offset by twice the negated x and z of the
                    // m_20154_ vector; with a period of 15 ticks this is the most frequent check
                    // in the handler.
                    level.m_8767_(ParticleTypes.f_123745_,
                        player.m_20185_() - player.m_20154_().f_82479_ * 2,
                        player.m_20186_() + 0.5,
                        player.m_20189_() - player.m_20154_().f_82481_ * 2,
                        1, 0.1, 0.1, 0.1, 0);
                }

                // Le bloc sous le joueur est remplacé
                if (cfg.isBlockChanges() && tickCounter % 2000 == 0 && random.nextFloat() < 0.20f * intensity) {
                    // Only the single block under the player is considered, and it is replaced
                    // only when its state passes the m_60804_ test.
                    BlockPos below = player.m_20183_().m_7495_();
                    if (level.m_8055_(below).m_60804_(level, below)) {
                        level.m_7731_(below,
                            Blocks.f_50135_.m_49966_(), 3);
                    }
                }

                // Bruit lointain autour du joueur
                if (tickCounter % 5000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    // The sound is placed up to 20 either way on both horizontal axes, at the
                    // player's height, with volume 0.3 and pitch 0.5.
                    level.m_6263_(null,
                        player.m_20185_() + (random.nextDouble() - 0.5) * 40,
                        player.m_20186_(),
                        player.m_20189_() + (random.nextDouble() - 0.5) * 40,
                        SoundEvents.f_11913_, SoundSource.AMBIENT, 0.3f, 0.5f);
                    player.m_213846_(Component.m_237113_("§4§o...qu'est-ce que c'etait ?..."));
                }

                // Événement de jeu envoyé au client, avec un son
                if (tickCounter % 3000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    // Sent straight to this player's connection, so only that client receives the
                    // game event, with parameter 1.0; the sound follows at volume 0.8 and pitch
                    // 0.3.
                    player.f_8906_.m_9829_(new ClientboundGameEventPacket(
                        ClientboundGameEventPacket.f_132163_, 1.0f));
                    player.m_5496_(SoundEvents.f_11880_, 0.8f, 0.3f);
                }
            }

            // === PHASE 3 ===
            if (phase >= 3) {
                // Certains blocs autour du joueur sont remplacés
                if (cfg.isBlockChanges() && tickCounter % 500 == 0) {
                    // Runs every 500 ticks with no chance roll, so intensity has no effect here;
                    // it checks 17 × 9 × 17 = 2601 positions per player (dx and dz -8 to 8, dy -4
                    // to 4) and replaces either of the two listed block types.
                    BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
                    for (int dx = -8; dx <= 8; dx++) {
                        for (int dy = -4; dy <= 4; dy++) {
                            for (int dz = -8; dz <= 8; dz++) {
                                mpos.m_122190_(player.m_20183_().m_7918_(dx, dy, dz));
                                if (level.m_8055_(mpos).m_60734_()
                                        == Blocks.f_50081_
                                    || level.m_8055_(mpos).m_60734_()
                                        == Blocks.f_50082_) {
                                    level.m_7731_(mpos,
                                        Blocks.f_50016_.m_49966_(), 3);
                                }
                            }
                        }
                    }
                }

                // Le joueur est poussé vers le haut
                if (tickCounter % 3000 == 0 && random.nextFloat() < 0.15f * intensity) {
                    // Pushes 0.8 upward on y only; marked so the push reaches the player's client.
                    player.m_5997_(0, 0.8, 0);
                    player.f_19864_ = true;
                    player.m_213846_(Component.m_237113_(
                        "§4§o...la gravite ne fonctionne plus..."));
                }
            }

        }
    }

    @SubscribeEvent
    public void onSleep(PlayerSleepInBedEvent event) {
        // Both guards must pass before m_9236_ is read as a ServerLevel, so only server-side
        // players reach the config.
        if (event.getEntity().f_19853_.m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_9236_();
        RallaVoConfig cfg = RallaVoConfig.get(level);
        // Only the mod toggle is checked here; the phase is computed from the current day just as
        // in onTick.
        if (!cfg.isModEnabled()) return;
        int phase = cfg.getPhaseForDay(
            RallaVoWorldData.get(level).getCurrentDay());

        // Phase 2 sends one line, and phase 3 and above add a second line and a sound; no result
        // is set on the event, so sleeping goes ahead.
        if (phase >= 2) {
            player.m_213846_(Component.m_237113_(
                "§4§oTu crois que tu peux dormir ?"));
            if (phase >= 3) {
                player.m_213846_(Component.m_237113_(
                    "§4§oIl te regarde dormir."));
                player.m_5496_(SoundEvents.f_215762_, 0.5f, 0.5f);
            }
        }
    }

    @SubscribeEvent
    public void onCraft(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity().f_19853_.m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_9236_();
        RallaVoConfig cfg = RallaVoConfig.get(level);
        // The chat messages toggle gates both the message and the rename below.
        if (!cfg.isModEnabled() || !cfg.isChatMessages()) return;
        int phase = cfg.getPhaseForDay(
            RallaVoWorldData.get(level).getCurrentDay());

        // The two rolls are independent, so at phase 3 one craft can both send the message (10%)
        // and rename the item (8%).
        if (phase >= 2 && random.nextFloat() < 0.10f) {
            player.m_213846_(Component.m_237113_(
                "§8§o...a quoi ca sert de crafter ?..."));
        }

        // Prefixes the crafted stack's current display name with formatting codes, so the item
        // keeps its name text but shows it altered.
        if (phase >= 3 && random.nextFloat() < 0.08f) {
            // Item avec un nom bizarre
            event.getCrafting().m_41714_(
                Component.m_237113_(
                    "§4§k" + event.getCrafting().m_41786_().getString()));
        }
    }
}
