package com.rallavo.event;

import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Gère plusieurs événements horrifiques liés au gameplay :
 *
 * 1. Sons invisibles — des bruits derrière ou autour du joueur,
 *    parfois accompagnés de chuchotements.
 *
 * 2. Sol qui s'effondre — à partir de la Phase 3, les blocs sous
 *    le joueur disparaissent parfois.
 *
 * 3. Items que tu lâches qui reviennent — parfois, quand le joueur lâche un objet,
 *    il revient dans son inventaire après un délai aléatoire.
 *
 * 4. Structure corrompue — de temps en temps, une ruine apparaît
 *    au loin (avec un coffre contenant un journal incomplet).
 */
public class GameplayHorrorHandler {

    /**
     * Fields live only in this handler instance; the cursed-item queues and timers are not saved
     * with the world.
     */
    private final Random random = new Random();
    private int tickCounter = 0;

    // Items lachés à renvoyer : playerUUID -> liste d'items avec délai
    private final Map<UUID, List<ItemStack>> cursedItems = new HashMap<>();
    private final Map<UUID, Integer> cursedReturnTimers = new HashMap<>();

    @SubscribeEvent
    public void onTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // Counted before the enabled and finished checks, so the interval counters keep running
        // while the mod is off. Only the overworld's tick advances it, so it counts game ticks.
        if (level.m_46472_() == Level.f_46428_) tickCounter++;
        RallaVoConfig cfg = RallaVoConfig.get(level);
        if (!cfg.isModEnabled()) return;
        RallaVoWorldData data = RallaVoWorldData.get(level);
        if (data.isModFinished()) return;

        int phase = cfg.getPhaseForDay(data.getCurrentDay());
        if (phase < 0) return;

        // Percentage to fraction: an intensity of 50 gives 0.5, so the 0.2f chance below becomes
        // 10%.
        float intensity = cfg.getEffectIntensity() / 100f;

        for (ServerPlayer player : level.m_6907_()) {
            // ===== 1. BLOCS CASSES DERRIERE LE JOUEUR =====
            // Phase 1+ : sons invisibles derrière le joueur
            if (phase >= 1 && tickCounter % 600 == 0) {
                // Checked every 600 game ticks.
                if (random.nextFloat() < 0.2f * intensity) {
                    // Son derrière le joueur
                    double bx = player.m_20185_() - player.m_20154_().f_82479_ * (8 + random.nextInt(10));
                    double bz = player.m_20189_() - player.m_20154_().f_82481_ * (8 + random.nextInt(10));

                    float roll = random.nextFloat();
                    // Four equal bands of 0.25; the last sound is played quieter and at a lower
                    // pitch.
                    if (roll < 0.25f) {
                        level.m_6263_(null, bx, player.m_20186_(), bz,
                                SoundEvents.f_12442_, SoundSource.BLOCKS, 0.5f, 0.8f);
                    } else if (roll < 0.5f) {
                        level.m_6263_(null, bx, player.m_20186_(), bz,
                                SoundEvents.f_12630_, SoundSource.BLOCKS, 0.5f, 0.8f);
                    } else if (roll < 0.75f) {
                        level.m_6263_(null, bx, player.m_20186_(), bz,
                                SoundEvents.f_11993_, SoundSource.BLOCKS, 0.5f, 0.8f);
                    } else {
                        level.m_6263_(null, bx, player.m_20186_(), bz,
                                SoundEvents.f_11983_, SoundSource.BLOCKS, 0.4f, 0.6f);
                    }

                    // Message optionnel
                    if (random.nextFloat() < 0.3f) {
                        player.m_213846_(Component.m_237113_("§8§o...quelqu'un casse des blocs derriere toi..."));
                    }
                }
            }

            // ===== 2. BRUITS ET CHUCHOTEMENTS AUTOUR DU JOUEUR =====
            // Bruits à une position aléatoire autour du joueur
            if (phase >= 1 && tickCounter % 1000 == 0) {
                // Every 1000 ticks, at a base chance of 15% times intensity.
                if (random.nextFloat() < 0.15f * intensity) {
                    double angle = random.nextDouble() * Math.PI * 2;
                    // Radius 5 to 19 blocks at a uniform random angle around the player.
                    double dist = 5 + random.nextInt(15);
                    double wx = player.m_20185_() + Math.cos(angle) * dist;
                    double wz = player.m_20189_() + Math.sin(angle) * dist;

                    float roll = random.nextFloat();
                    if (roll < 0.3f) {
                        level.m_6263_(null, wx, player.m_20186_(), wz,
                                SoundEvents.f_215768_, SoundSource.AMBIENT, 0.15f, 0.3f);
                    } else if (roll < 0.6f) {
                        level.m_6263_(null, wx, player.m_20186_(), wz,
                                SoundEvents.f_11899_, SoundSource.AMBIENT, 0.15f, 0.3f);
                    } else {
                        level.m_6263_(null, wx, player.m_20186_(), wz,
                                SoundEvents.f_12320_, SoundSource.AMBIENT, 0.3f, 0.5f);
                    }

                    // Unlike the message in section 1, a whisper is always sent whenever this
                    // sound plays.
                    String[] closeWhispers = {
                            "§8§o...psst...", "§8§o...par ici...",
                            "§8§o...viens...", "§8§o...aide moi...",
                            "§8§o...\u00A7k\u00A7ojustme\u00A7r..."
                    };
                    player.m_213846_(Component.m_237113_(
                            closeWhispers[random.nextInt(closeWhispers.length)]));
                }
            }

            // ===== 3. SONS DE PAS DERRIERE LE JOUEUR =====
            if (phase >= 1 && tickCounter % 80 == 0) {
                // Checked every 80 ticks, so this is the most frequent event; it sounds 3 to 7
                // blocks behind.
                if (random.nextFloat() < 0.1f * intensity) {
                    // Son de pas juste derrière (comme si quelqu'un marche derrière toi)
                    double fx = player.m_20185_() - player.m_20154_().f_82479_ * (3 + random.nextInt(5));
                    double fz = player.m_20189_() - player.m_20154_().f_82481_ * (3 + random.nextInt(5));
                    level.m_6263_(null, fx, player.m_20186_(), fz,
                            SoundEvents.f_12614_, SoundSource.AMBIENT, 0.15f, 0.5f);
                }
            }

            // ===== 4. SOL QUI S'EFFONDRE =====
            // Phase 3+ : le sol sous le joueur s'effondre parfois
            if (phase >= 3 && cfg.isBlockChanges() && tickCounter % 3000 == 0) {
                if (random.nextFloat() < 0.10f * intensity) {
                    BlockPos below = player.m_20183_().m_7495_();
                    // Only collapses when the block under the player passes m_60804_. Each of the
                    // 3x3 cells is then tested again, so cells that fail are left in place.
                    if (level.m_8055_(below).m_60804_(level, below)) {
                        // Petit effondrement du sol sous le joueur
                        for (int dx = -1; dx <= 1; dx++) {
                            for (int dz = -1; dz <= 1; dz++) {
                                BlockPos target = below.m_7918_(dx, 0, dz);
                                if (level.m_8055_(target).m_60804_(level, target)) {
                                    level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
                                }
                            }
                        }
                        level.m_5594_(null, below,
                                SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0f, 0.5f);
                        player.m_213846_(Component.m_237113_("§4§o...le sol s'effondre !"));
                    }
                }
            }

            // ===== 5. STRUCTURE CORROMPUE =====
            // Phase 2+ : de temps en temps, une ruine apparaît dans le paysage
            // avec un coffre contenant un journal incomplet
            if (phase >= 2 && tickCounter % 10000 == 0) {
                if (random.nextFloat() < 0.08f * intensity) {
                    spawnCorruptedStructure(level, player);
                }
            }

            // ===== 6. ITEMS QUI REVIENNENT =====
            if (cursedItems.containsKey(player.m_20148_()) &&
                    !cursedItems.get(player.m_20148_()).isEmpty()) {
                // This block runs on every tick, with no interval, as long as the player has
                // queued items.
                UUID pid = player.m_20148_();
                // A missing timer reads as 0 and becomes -1, so the item returns at once. This is
                // how every item after the first comes back, one per tick.
                int timer = cursedReturnTimers.getOrDefault(pid, 0) - 1;
                if (timer <= 0) {
                    List<ItemStack> items = cursedItems.get(pid);
                    if (!items.isEmpty()) {
                        // Items come back in toss order (first in, first out).
                        ItemStack returned = items.remove(0);
                        // Ce qui ne tient plus dans l'inventaire tombe aux pieds du joueur
                        if (!player.m_150109_().m_36054_(returned)) player.m_19983_(returned);
                        player.m_213846_(Component.m_237113_(
                                "§4§o..." + returned.m_41786_().getString() + " est revenu dans ton inventaire..."));
                        player.m_5496_(SoundEvents.f_11852_, 0.3f, 0.5f);
                    }
                    if (items.isEmpty()) {
                        cursedItems.remove(pid);
                    }
                    // The timer is dropped instead of reset, so only the first queued item waits
                    // for the delay.
                    cursedReturnTimers.remove(pid);
                } else {
                    cursedReturnTimers.put(pid, timer);
                }
            }

            // ===== 7. SONS DE DISQUE (ambiance horrifique) =====
            if (phase >= 2 && tickCounter % 4000 == 0) {
                if (random.nextFloat() < 0.1f * intensity) {
                    level.m_5594_(null, player.m_20183_(),
                            SoundEvents.f_12084_, SoundSource.RECORDS, 0.1f, 0.3f);
                }
            }
        }
    }

    /**
     * Capture quand le joueur lâche un item
     */
    @SubscribeEvent
    public void onItemToss(ItemTossEvent event) {
        // Only the server side records cursed items.
        if (event.getEntity().f_19853_.m_5776_()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_9236_();
        RallaVoConfig cfg = RallaVoConfig.get(level);
        if (!cfg.isModEnabled()) return;
        RallaVoWorldData data = RallaVoWorldData.get(level);
        // Unlike onTick, there is no finished or negative-phase check here; only phase >= 2 gates
        // it.
        int phase = cfg.getPhaseForDay(data.getCurrentDay());

        // A flat 15% chance, not scaled by effect intensity like the other events.
        if (phase >= 2 && random.nextFloat() < 0.15f) {
            // The toss is cancelled, so the dropped entity never reaches the world; the queued
            // stack is built from its item.
            event.setCanceled(true);
            ItemStack cursed = event.getEntity().m_32055_().m_41777_();
            cursed.m_41714_(Component.m_237113_("§4§o" + cursed.m_41786_().getString()));
            CompoundTag tag = cursed.m_41784_();
            tag.m_128379_("rallavo_cursed", true);

            UUID pid = player.m_20148_();
            cursedItems.computeIfAbsent(pid, k -> new ArrayList<>()).add(cursed);
            // Overwrites any running timer, so each new cursed toss restarts the wait for the
            // whole queue.
            cursedReturnTimers.put(pid, 100 + random.nextInt(200)); // 5-15 secondes

            player.m_213846_(Component.m_237113_("§8§o...tu ne peux pas t'en debarrasser..."));
        }
    }

    /**
     * Spawn une structure corrompue dans le monde
     */
    private void spawnCorruptedStructure(ServerLevel level, ServerPlayer player) {
        // Place la structure à une distance variable du joueur (30-70 blocks)
        double angle = random.nextDouble() * Math.PI * 2;
        // Distance is 30 to 69 blocks. The int cast truncates toward zero, so on negative
        // coordinates it rounds toward the origin.
        double dist = 30 + random.nextInt(40);
        int sx = (int) (player.m_20185_() + Math.cos(angle) * dist);
        int sz = (int) (player.m_20189_() + Math.sin(angle) * dist);
        int sy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sx, sz);

        // Maison corrompue en ruine
        BlockState stone = Blocks.f_50652_.m_49966_();
        BlockState mossy = Blocks.f_50079_.m_49966_();
        BlockState oak = Blocks.f_50705_.m_49966_();

        // Base
        for (int dx = 0; dx < 5; dx++) {
            for (int dz = 0; dz < 5; dz++) {
                BlockPos p = new BlockPos(sx + dx, sy, sz + dz);
                level.m_7731_(p, random.nextFloat() < 0.3f ? mossy : stone, 3);
            }
        }

        // Murs partiels (ruine)
        for (int dy = 1; dy <= 3; dy++) {
            for (int dx = 0; dx < 5; dx++) {
                for (int dz = 0; dz < 5; dz++) {
                    // Only the 16 perimeter cells of each layer are candidates; 70% are placed,
                    // and 40% of those are mossy.
                    if (dx == 0 || dx == 4 || dz == 0 || dz == 4) {
                        BlockPos p = new BlockPos(sx + dx, sy + dy, sz + dz);
                        if (random.nextFloat() < 0.7f) {
                            level.m_7731_(p, random.nextFloat() < 0.4f ? mossy : stone, 3);
                        }
                    }
                }
            }
        }

        // Plafond partiel
        for (int dx = 0; dx < 5; dx++) {
            for (int dz = 0; dz < 5; dz++) {
                BlockPos p = new BlockPos(sx + dx, sy + 4, sz + dz);
                if (random.nextFloat() < 0.6f) {
                    level.m_7731_(p, oak, 3);
                }
            }
        }

        // Bloc au centre
        level.m_7731_(new BlockPos(sx + 2, sy + 1, sz + 2), Blocks.f_50174_.m_49966_(), 3);

        // Coffre avec journal
        BlockPos chestPos = new BlockPos(sx + 1, sy + 1, sz + 1);
        level.m_7731_(chestPos, Blocks.f_50087_.m_49966_(), 3);

        // The items are only added if the block entity at chestPos is a ChestBlockEntity;
        // otherwise the chest stays empty.
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            // Journal incomplet — écrit par la victime en train de perdre la raison
            ItemStack journal = new ItemStack(Items.f_42615_);
            CompoundTag bookTag = new CompoundTag();
            bookTag.m_128359_("title", "§4Journal corrompu");
            bookTag.m_128359_("author", "error");

            ListTag pages = new ListTag();
            // Each page is a JSON text component string, hence the escaped quotes and the \\n line
            // breaks.
            String[] journalPages = {
                    "{\"text\":\"Jour 1\\n\\nJ'ai trouve cette maison abandonnee. Il n'y a personne. C'est etrange, j'ai l'impression d'etre observe.\"}",
                    "{\"text\":\"Jour 5\\n\\nIl est la. Je le vois la nuit. Il ne bouge pas. Il me regarde.\"}",
                    "{\"text\":\"Jour 15\\n\\nMes amis sont venus me chercher. Alex, Thomas, Lucas... Ils sont entres dans la foret. Ils ne sont pas revenus.\"}",
                    "{\"text\":\"Jour 30\\n\\nIl m'a parle. Il a dit: 'JUST ME'. Juste lui. Il n'y a que lui.\"}",
                    "{\"text\":\"Jour ??\\n\\nJe ne sais plus quel jour on est. Mes mains tremblent. Il est dans les murs. Il est partout. \u00A74\u00A7kJUST ME JUST ME\u00A7r\"}",
                    "{\"text\":\"\u00A74\\n\\n\\n     JUST ME\\n\\n\\n\u00A7k  IL ARRIVE  \\n\\n   NE LIS PAS CA\\n\\n     COURS\"}"
            };
            for (String page : journalPages) {
                pages.add(StringTag.m_129297_(page));
            }

            bookTag.m_128365_("pages", pages);
            bookTag.m_128379_("resolved", true);
            journal.m_41751_(bookTag);
            // Slots 0, 3, 5 and 8 are used, so the four stacks never share a slot.
            chest.m_6836_(0, journal);

            // Autres items dans le coffre
            chest.m_6836_(3, new ItemStack(Items.f_42500_, 3));
            chest.m_6836_(5, new ItemStack(Items.f_42583_, 5));

            // Tête renommée "Alex"
            ItemStack skull = new ItemStack(Items.f_42678_);
            skull.m_41714_(Component.m_237113_("§4Alex"));
            chest.m_6836_(8, skull);
        }

        // Quelques blocs posés au sol autour de la ruine
        for (int i = 0; i < 5; i++) {
            // nextInt(9) - 2 gives offsets of -2..6, which covers the 0..4 footprint plus a
            // 2-block margin on each side.
            BlockPos rp = new BlockPos(sx + random.nextInt(9) - 2, sy,
                    sz + random.nextInt(9) - 2);
            BlockPos surface = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING, rp);
            // Only placed where the surface block passes m_60795_ and the block beneath it passes
            // m_60804_.
            if (level.m_8055_(surface).m_60795_() &&
                    level.m_8055_(surface.m_7495_()).m_60804_(level, surface.m_7495_())) {
                level.m_7731_(surface, Blocks.f_50070_.m_49966_(), 3);
            }
        }

        // Notifier le joueur
        for (ServerPlayer p : level.m_6907_()) {
            // 80 * 80 = 6400. The distance is measured from the structure corner (sx, sy, sz), and
            // every player in the level within that range is told, not only the triggering one.
            if (p.m_20275_(sx, sy, sz) < 6400) { // dans un rayon de 80 blocs
                p.m_213846_(Component.m_237113_("§8§o...une structure est apparue au loin..."));
            }
        }
    }
}
