/*
 * Runs a day-based horror progression from Forge event callbacks. Joins and respawns place a
 * RallaVo entity in front of the player and queue chat lines. Each end-of-tick pass of a server
 * level advances the day, announces it, and rolls timed spawns and chat lines for that level's
 * players. All of this stops once the config disables the mod or the world data is marked
 * finished. Timed work hangs off tickCounter, which only the overworld pass advances, so queued
 * DelayedAction entries and the modulo spawn schedules both count game ticks. The phase number
 * from RallaVoConfig.getPhaseForDay is mapped to a RallaVoEntity.Phase in two places that must
 * agree.
 */
package com.rallavo.event;

import com.rallavo.command.VoteCommand;
import com.rallavo.entity.CorruptedFriendEntity;
import com.rallavo.entity.CrawlerEntity;
import com.rallavo.entity.DoppelgangerEntity;
import com.rallavo.entity.GhostFriendEntity;
import com.rallavo.entity.RallaVoEntity;
import com.rallavo.entity.MimicEntity;
import com.rallavo.entity.ObserverEntity;
import com.rallavo.entity.PhantomShadowEntity;
import com.rallavo.entity.ShadowEntity;
import com.rallavo.init.ModEntities;
import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Gere les evenements du monde :
 * - Apparition de JUST ME et des autres entites
 * - Messages dans le chat
 * - Progression des jours et des phases
 */
public class WorldEventHandler {

    /**
     * One Random serves every roll, distance and angle in this handler, so all of them draw from a
     * single sequence.
     */
    private final Random random = new Random();
    /**
     * Advanced once per game tick by the overworld pass in onWorldTick. As a private int field it
     * lives only in this handler object and is not stored in RallaVoWorldData.
     */
    private int tickCounter = 0;
    /**
     * Tick count, on the tickCounter scale, at or after which the next Corrupted Friend roll is
     * made. It starts 6000 ticks in and is moved forward after every roll, whether or not a friend
     * spawned.
     */
    private int nextCorruptedFriendTick = 6000;
    /**
     * Counts Corrupted Friends actually created. Taken modulo FRIEND_NAMES.length, it gives each
     * new friend the next name index in turn.
     */
    private int corruptedFriendCount = 0;

    /**
     * Pairs a chat action with the player it targets and a countdown in game ticks. onWorldTick
     * decrements ticksLeft and, at zero, runs the action only if that player passes its m_6084_
     * check.
     */
    private static class DelayedAction {
        ServerPlayer player;
        Runnable action;
        int ticksLeft;
        DelayedAction(ServerPlayer p, Runnable a, int t) {
            this.player = p; this.action = a; this.ticksLeft = t;
        }
    }

    /**
     * Filled by the join and respawn handlers and drained only in onWorldTick. Entries are
     * appended in call order and removed through the iterator during the drain, never by index.
     */
    private final List<DelayedAction> delayedActions = new ArrayList<>();

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Only a ServerPlayer goes on, and the pattern binding gives the typed player used below
        // for the level, position and chat.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_9236_();
        RallaVoConfig cfg = RallaVoConfig.get(level);
        // Both gates return before anything is moved or queued, so a respawn while the mod is
        // disabled or finished changes nothing.
        if (!cfg.isModEnabled()) return;
        RallaVoWorldData data = RallaVoWorldData.get(level);
        if (data.isModFinished()) return;

        // Teleporte JUST ME devant le joueur
        List<RallaVoEntity> justMes = level.m_45976_(
            RallaVoEntity.class,
            new AABB(-30000000, -64, -30000000, 30000000, 320, 30000000)
        );

        // Only the first RallaVo found in the world-wide box is moved, and any others stay where
        // they are. With none found, a new one is spawned instead, 40 to 54 along look rather than
        // 35 to 49.
        if (!justMes.isEmpty()) {
            RallaVoEntity entity = justMes.get(0);
            Vec3 look = player.m_20154_().m_82541_();
            double d = 35 + random.nextInt(15);
            // Steps along the horizontal parts of the look vector after m_82541_. For a player at
            // x = 10 with look x = 0.6 and d = 40, the new x is 10 + 24 = 34. The vertical part of
            // look is ignored, so the height comes only from the heightmap.
            double x = player.m_20185_() + look.f_82479_ * d;
            double z = player.m_20189_() + look.f_82481_ * d;
            // Floored, so for x = -3.7 the height is read at column -4, the one it lands in.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
            // The entity goes to the integer surface height of that column, not to the player's
            // height.
            entity.m_6021_(x, y, z);
        } else {
            // A fresh spawn also sets the phase from the current day and marks RallaVo as spawned
            // in the world data.
            spawnRallaVoWatching(level, player, data, cfg);
        }

        // This is sent 60 ticks after the respawn, once RallaVo has been moved or spawned.
        delayedActions.add(new DelayedAction(player, () ->
            player.m_213846_(Component.m_237113_("\u00A78\u00A7o...tu croyais lui echapper ?...")), 60));
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_9236_();
        RallaVoConfig cfg = RallaVoConfig.get(level);
        if (!cfg.isModEnabled()) return;
        
        // As in the respawn handler, both gates return before any day change, removal or spawn
        // happens.
        RallaVoWorldData data = RallaVoWorldData.get(level);
        if (data.isModFinished()) return;

        // Day 0 means the progression has not started. Setting day 1 here means the intro lines
        // below go only to the first player who joins such a world.
        if (data.getCurrentDay() == 0) {
            data.setCurrentDay(1);
            // Empty lines frame the intro text in the chat.
            player.m_213846_(Component.m_237113_(""));
            player.m_213846_(Component.m_237113_("\u00A78\u00A7o...Ce monde semble abandonne..."));
            player.m_213846_(Component.m_237113_("\u00A78\u00A7o...Quelqu'un a vecu ici avant toi..."));
            player.m_213846_(Component.m_237113_(""));
        }

        // Eliminer l'ancienne instance de JUST ME pour repartir a zero
        removeExistingRallaVo(level);

        // Spawn JUST ME au loin pour tout joueur qui rejoint
        spawnRallaVoWatching(level, player, data, cfg);

        // The phase is read after the possible day-1 update above, so a new world is judged as day
        // 1. The lines below are queued only for a phase of zero or more.
        int phase = cfg.getPhaseForDay(data.getCurrentDay());
        if (phase >= 0) {
            // Each delay counts from this join, not from the previous line, so the three lines
            // arrive 200, 300 and 500 ticks after joining, 100 and then 200 ticks apart.
            delayedActions.add(new DelayedAction(player, () ->
                player.m_213846_(Component.m_237113_("\u00A7eerror joined the game")), 200));
            delayedActions.add(new DelayedAction(player, () ->
                player.m_213846_(Component.m_237113_("\u00A78\u00A7o...tu n'es pas seul dans ce monde...")), 300));
            delayedActions.add(new DelayedAction(player, () ->
                player.m_213846_(Component.m_237113_("\u00A78\u00A7o...il est deja la...")), 500));
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        // Skipping the START phase keeps everything below to one pass per level per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Client levels are ignored, since everything below needs a ServerLevel and its players.
        if (!(event.level instanceof ServerLevel level)) return;

        // This runs before the enabled and finished checks, on the end phase of the overworld
        // only. The modulo schedules below therefore count game ticks, every level reads the same
        // value within a tick, and the counter keeps moving while the mod is off.
        boolean overworld = level.m_46472_() == Level.f_46428_;
        if (overworld) tickCounter++;
        RallaVoConfig cfg = RallaVoConfig.get(level);
        if (!cfg.isModEnabled()) return;
        
        RallaVoWorldData data = RallaVoWorldData.get(level);
        if (data.isModFinished()) {
            // Le mod est termine : plus aucun evenement, juste le silence
            return;
        }

        // Gere le vote en cours
        if (overworld) VoteCommand.tickVote(level);

        // Actions differees
        Iterator<DelayedAction> it = delayedActions.iterator();
        // Delayed actions count down in the overworld's pass, so each game tick takes one off
        // ticksLeft. They only count down while the mod is enabled and not finished. An entry is
        // removed once it reaches zero, whether or not its action ran.
        while (overworld && it.hasNext()) {
            DelayedAction da = it.next();
            da.ticksLeft--;
            if (da.ticksLeft <= 0) {
                // An entry whose player fails the m_6084_ check at zero is discarded without
                // running and is not retried.
                if (da.player != null && da.player.m_6084_()) da.action.run();
                it.remove();
            }
        }

        // The day is 1-based and comes from the level's day time. Times 0 to 23999 are day 1, and
        // a time of 50000 gives 50000 / 24000 = 2, plus 1, so day 3.
        int currentDay = (int)(level.m_46468_() / 24000L) + 1;

        // Any difference counts. A backward jump in time stores the lower day and fires onNewDay
        // for it. A jump of several days fires it once, for the new day only, so lines for the
        // skipped days are never sent.
        if (currentDay != data.getCurrentDay()) {
            data.setCurrentDay(currentDay);
            // onNewDay runs before the end check below. On the first day past getMaxDays, its
            // lines are sent first and the ending text follows in the same tick.
            onNewDay(level, currentDay, cfg);
        }

        // Verifie si le mod est termine
        if (currentDay > cfg.getMaxDays()) {
            // Setting the flag makes every later tick, join and respawn return early. For example,
            // with getMaxDays() = 1000, day 1001 is the first day that ends the mod.
            data.setModFinished(true);
            // The ending text goes only to the players of this level.
            for (ServerPlayer p : level.m_6907_()) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7k======\u00A7r \u00A74\u00A7l JOUR " + currentDay + " \u00A7k======"));
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7oC'est fini."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oIl n'y a plus rien."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLe monde est vide."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oIl ne reste que toi."));
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7oEt lui."));
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7oJUST ME."));
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A78\u00A7o...merci d'avoir joue..."));
                p.m_213846_(Component.m_237113_("\u00A78\u00A7o...ou d'avoir survecu."));
                p.m_213846_(Component.m_237113_(""));
            }
            // RallaVo entities in this level are then removed, and the return skips this tick's
            // spawn rolls.
            removeExistingRallaVo(level);
            return;
        }

        int phase = cfg.getPhaseForDay(currentDay);
        // The spawn rate is a percentage: 100 gives a multiplier of 1, and 0 makes every chance
        // below that uses spawnMul zero.
        float spawnMul = cfg.getSpawnRate() / 100f;
        // Progression dramatique au-dela du jour 100
        float dayScale = 1f + Math.max(0, currentDay - 100) / 300f; // De 1.0 a 4.0 jusqu'au jour 1000
        // Example: a spawn rate of 100 on day 400 gives dayScale 1 + 300 / 300 = 2 and spawnMul
        // 2.0, which doubles each base chance. Because nextFloat stays below 1, any chance of 1 or
        // more always passes.
        spawnMul *= dayScale;

        // Each player of this level gets separate rolls below. With no players nothing runs,
        // updatePhase included.
        for (ServerPlayer player : level.m_6907_()) {
            // Called once per player, but it acts only when the mapped phase differs from the
            // stored one, so after the first player the other calls in that tick do nothing.
            updatePhase(level, data, phase);

            // Ombres la nuit
            if (tickCounter % 600 == 0 && isNight(level) && random.nextFloat() < (0.4f * spawnMul * (cfg.getShadowSpawnRate() / 100f))) {
                // Base chance is 0.4 per check, every 600 ticks, only while isNight holds. With
                // both rates at 100 on day 1 that is 0.4 × 1 × 1.
                spawnShadow(level, player);
            }
            // Fantomes (phase 2+)
            if (phase >= 2 && tickCounter % 1200 == 0 && random.nextFloat() < (0.3f * spawnMul)) {
                spawnGhost(level, player);
            }
            // Corrupted Friend (aucun a un taux de spawn de 0, comme les autres spawns)
            if (phase >= 2 && spawnMul > 0 && tickCounter >= nextCorruptedFriendTick) {
                // nextCorruptedFriendTick is one field shared by all players. The first player
                // checked after it comes due takes the roll and pushes it forward, so the others
                // skip that turn. The roll itself uses only the friend spawn rate, while spawnMul
                // only shapes the delay.
                if (random.nextFloat() < (cfg.getFriendSpawnRate() / 100f)) spawnCorruptedFriend(level, player);
                // Worked delays: spawnMul 1 in phase 2 gives 8000 - 1000 = 7000, and spawnMul 4 in
                // phase 3 gives 2000 - 1500 = 500, which is raised to the floor of 2000. The floor
                // keeps nextInt's bound positive, and the spawnMul > 0 test keeps 8000 / spawnMul
                // finite.
                int delay = Math.max(2000, (int)(8000f / spawnMul) - phase * 500);
                // The next roll lands between delay and 2 × delay - 1 ticks ahead, for example
                // 7000 to 13999 ticks for a delay of 7000.
                nextCorruptedFriendTick = tickCounter + delay + random.nextInt(delay);
            }
            // Observateur (phase 3+)
            if (phase >= 3 && tickCounter % 2000 == 0 && random.nextFloat() < (0.2f * spawnMul)) {
                // Chance 0.2 × spawnMul on every 2000th tick in phase 3 or above.
                spawnObserver(level, player);
            }
            // Doppelganger (phase 3+)
            if (phase >= 3 && tickCounter % 5000 == 0 && random.nextFloat() < (0.12f * spawnMul)) {
                spawnDoppelganger(level, player);
            }
            // Crawler (phase 2+)
            if (phase >= 2 && tickCounter % 3000 == 0 && random.nextFloat() < (0.15f * spawnMul)) {
                // Passing this roll still spawns nothing unless spawnCrawler finds the player well
                // below the surface.
                spawnCrawler(level, player);
            }
            // Mimic (phase 2+)
            if (phase >= 2 && tickCounter % 8000 == 0 && random.nextFloat() < (0.1f * spawnMul)) {
                spawnMimic(level, player);
            }
            // Horde de Phantom Shadows (phase 3+)
            if (phase >= 3 && tickCounter % 10000 == 0 && random.nextFloat() < (0.08f * spawnMul)) {
                // Tick 10000 and its multiples are also multiples of 2000 and 5000, so the
                // observer, doppelganger and horde checks can all pass in the same tick.
                spawnPhantomHorde(level, player);
            }

            // Messages du Corrupted Friend
            if (cfg.isChatMessages() && tickCounter % 4000 == 0 && random.nextFloat() < 0.15f && phase >= 2) {
                // The name is picked at random and is not tied to the index cycle used for spawned
                // friends. A coin flip then picks joined or left.
                String name = CorruptedFriendEntity.FRIEND_NAMES[random.nextInt(CorruptedFriendEntity.FRIEND_NAMES.length)];
                player.m_213846_(Component.m_237113_("\u00A7e" + name + " " + (random.nextFloat() < 0.5f ? "joined" : "left") + " the game"));
            }

            // Messages de mort du Corrupted Friend (phase 3+)
            if (cfg.isChatMessages() && tickCounter % 5000 == 0 && random.nextFloat() < 0.12f && phase >= 3) {
                String name = CorruptedFriendEntity.FRIEND_NAMES[random.nextInt(CorruptedFriendEntity.FRIEND_NAMES.length)];
                // One of six endings is picked uniformly and appended to the name.
                String[] deathMsgs = {" was slain by error", " tried to escape", " didn't want to play anymore",
                        " fell into the void", " was killed by \u00A74\u00A7kxxxxx", " was consumed by \u00A74JUST ME"};
                player.m_213846_(Component.m_237113_(name + deathMsgs[random.nextInt(deathMsgs.length)]));
            }

            // Evenements bizarres dans le chat (phase 1+)
            if (cfg.isChatMessages() && tickCounter % 3000 == 0 && random.nextFloat() < 0.10f && phase >= 1) {
                String[] errorActions = {
                    "\u00A77\u00A7oerror se rapproche de toi...",
                    "\u00A77\u00A7oerror te regarde...",
                    "\u00A77\u00A7oerror ramasse quelque chose...",
                    "\u00A77\u00A7oerror \u00A7k\u00A7omurmure\u00A7r...",
                };
                // One of the four lines above, chosen uniformly.
                player.m_213846_(Component.m_237113_(errorActions[random.nextInt(errorActions.length)]));
            }
            // Fake Server message (phase 2+)
            if (cfg.isChatMessages() && tickCounter % 6000 == 0 && random.nextFloat() < 0.10f && phase >= 2) {
                // The receiving player's own name is shown next to the fixed extra entries.
                player.m_213846_(Component.m_237113_("\u00A7c[Server] Joueurs: \u00A7f" + player.m_7755_().getString() + ", \u00A74error\u00A7f, \u00A78\u00A7k?????\u00A7r"));
            }
        }
    }

    /**
     * The Crawler's height comes from the player, not the heightmap. It is placed only when the
     * player stands more than 5 blocks below the surface of their own column: with the surface at
     * 70, the player must be at y 65 or lower.
     */
    private void spawnCrawler(ServerLevel level, ServerPlayer player) {
        if (ModEntities.CRAWLER == null) return;
        int surface = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(player.m_20185_()), (int) Math.floor(player.m_20189_()));
        if (player.m_20186_() > surface - 5) return; // Seulement sous terre ou dans les grottes
        CrawlerEntity crawler = ModEntities.CRAWLER.m_20615_(level);
        if (crawler != null) {
            // (nextDouble - 0.5) × 6 spans -3 to just under 3, so the Crawler lands within 3
            // blocks on x and z and 3 blocks above the player.
            double ox = player.m_20185_() + (random.nextDouble() - 0.5) * 6;
            double oz = player.m_20189_() + (random.nextDouble() - 0.5) * 6;
            crawler.m_7678_(ox, player.m_20186_() + 3, oz, 0, 0);
            level.m_7967_(crawler);
        }
    }

    /**
     * Places a Mimic on the surface at a random angle and 10 to 29 blocks away. Nothing spawns if
     * the entity type is null or creation returns null.
     */
    private void spawnMimic(ServerLevel level, ServerPlayer player) {
        if (ModEntities.MIMIC == null) return;
        double a = random.nextDouble() * Math.PI * 2, d = 10 + random.nextInt(20);
        MimicEntity mimic = ModEntities.MIMIC.m_20615_(level);
        if (mimic != null) {
            double x = player.m_20185_() + Math.cos(a) * d, z = player.m_20189_() + Math.sin(a) * d;
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
            mimic.m_7678_(x, y, z, 0, 0);
            level.m_7967_(mimic);
        }
    }

    /**
     * Lines up a column of Phantom Shadows heading away from the player along one random angle.
     * The chat line goes out before the loop, even if no shadow is created.
     */
    private void spawnPhantomHorde(ServerLevel level, ServerPlayer player) {
        if (ModEntities.PHANTOM_SHADOW == null) return;
        double angle = random.nextDouble() * Math.PI * 2;
        double baseDist = 40 + random.nextInt(20);
        int count = 10 + random.nextInt(11); // 10-20 shadows
        player.m_213846_(Component.m_237113_("\u00A78\u00A7o...des silhouettes apparaissent au loin..."));
        for (int i = 0; i < count; i++) {
            PhantomShadowEntity shadow = ModEntities.PHANTOM_SHADOW.m_20615_(level);
            if (shadow != null) {
                double offset = (random.nextDouble() - 0.5) * 8;
                // Shadow i sits baseDist + 2i blocks along the angle, shifted up to 4 blocks to
                // either side along the perpendicular (angle + π/2). With baseDist 40 and 10
                // shadows, the column runs from 40 to 58 blocks out.
                double x = player.m_20185_() + Math.cos(angle) * (baseDist + i * 2) + Math.cos(angle + Math.PI / 2) * offset;
                double z = player.m_20189_() + Math.sin(angle) * (baseDist + i * 2) + Math.sin(angle + Math.PI / 2) * offset;
                // Each shadow takes the surface height of its own column, so the column follows
                // the terrain.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
                shadow.m_7678_(x, y, z, 0, 0);
                level.m_7967_(shadow);
            }
        }
    }

    /**
     * Places an Observer 20 to 44 blocks away and 5 to 14 blocks above the surface height there,
     * so it starts in the air.
     */
    private void spawnObserver(ServerLevel level, ServerPlayer player) {
        if (ModEntities.OBSERVER == null) return;
        double a = random.nextDouble() * Math.PI * 2, d = 20 + random.nextInt(25);
        ObserverEntity obs = ModEntities.OBSERVER.m_20615_(level);
        if (obs != null) {
            double x = player.m_20185_() + Math.cos(a) * d, z = player.m_20189_() + Math.sin(a) * d;
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)) + 5 + random.nextInt(10);
            obs.m_7678_(x, y, z, 0, 0);
            level.m_7967_(obs);
        }
    }

    /**
     * Places a Doppelganger 30 to 49 blocks away on the surface. It gets the target player's name
     * string before it is added to the level.
     */
    private void spawnDoppelganger(ServerLevel level, ServerPlayer player) {
        if (ModEntities.DOPPELGANGER == null) return;
        double a = random.nextDouble() * Math.PI * 2, d = 30 + random.nextInt(20);
        DoppelgangerEntity dop = ModEntities.DOPPELGANGER.m_20615_(level);
        if (dop != null) {
            double x = player.m_20185_() + Math.cos(a) * d, z = player.m_20189_() + Math.sin(a) * d;
            dop.m_7678_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z, 0, 0);
            dop.setTargetName(player.m_7755_().getString());
            level.m_7967_(dop);
        }
    }

    /**
     * Places a Corrupted Friend 25 to 44 blocks away on the surface. Names cycle by spawn count,
     * so with five names the sixth friend reuses index 0.
     */
    private void spawnCorruptedFriend(ServerLevel level, ServerPlayer player) {
        if (ModEntities.CORRUPTED_FRIEND == null) return;
        double a = random.nextDouble() * Math.PI * 2, d = 25 + random.nextInt(20);
        CorruptedFriendEntity friend = ModEntities.CORRUPTED_FRIEND.m_20615_(level);
        if (friend != null) {
            double x = player.m_20185_() + Math.cos(a) * d, z = player.m_20189_() + Math.sin(a) * d;
            friend.setFriendIndex(corruptedFriendCount % CorruptedFriendEntity.FRIEND_NAMES.length);
            friend.m_7678_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z, 0, 0);
            level.m_7967_(friend);
            // The count rises only after a successful creation, so a failed creation does not skip
            // a name.
            corruptedFriendCount++;
        }
    }

    /**
     * Called on join just before spawnRallaVoWatching, so earlier RallaVo entities are cleared
     * before the new one is placed. Swapping the two calls would remove the new one as well.
     */
    private void removeExistingRallaVo(ServerLevel level) {
        for (RallaVoEntity e : level.m_45976_(RallaVoEntity.class,
                new AABB(-30000000, -64, -30000000, 30000000, 320, 30000000))) {
            // Each entity found gets m_146870_. Only entities inside the box, whose y range is -64
            // to 320, are found.
            e.m_146870_();
        }
    }

    /**
     * Spawns a RallaVo along the player's horizontal look direction on the surface, in the same
     * way as the respawn move but farther out. Its phase comes from the current day.
     */
    private void spawnRallaVoWatching(ServerLevel level, ServerPlayer player, RallaVoWorldData data, RallaVoConfig cfg) {
        if (ModEntities.JUST_ME == null) return;
        Vec3 look = player.m_20154_().m_82541_();
        double d = 40 + random.nextInt(15);
        double x = player.m_20185_() + look.f_82479_ * d;
        double z = player.m_20189_() + look.f_82481_ * d;
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
        RallaVoEntity entity = ModEntities.JUST_ME.m_20615_(level);
        if (entity != null) {
            entity.m_7678_(x, y, z, 0, 0);
            int phase = cfg.getPhaseForDay(data.getCurrentDay());
            // Only the new entity's phase is set here, and the phase stored in the world data is
            // left for updatePhase to change.
            entity.setPhase(phase >= 4 ? RallaVoEntity.Phase.END : 
                           phase >= 3 ? RallaVoEntity.Phase.HOSTILE : 
                           phase >= 2 ? RallaVoEntity.Phase.CREEPY : 
                           phase >= 1 ? RallaVoEntity.Phase.FRIENDLY : RallaVoEntity.Phase.WATCHING);
            level.m_7967_(entity);
            // The flag is set only once an entity was actually created and added.
            data.setRallaVoSpawned(true);
        }
    }

    /**
     * Stores the phase mapped from the config's phase number. When it changes, the new phase is
     * pushed to the RallaVo entities near each player of this level.
     */
    private void updatePhase(ServerLevel level, RallaVoWorldData data, int phase) {
        // This is the same mapping as in spawnRallaVoWatching, so keep the two in step. Phases of 4
        // or more map to END, and anything below 1, including negatives, maps to WATCHING.
        RallaVoEntity.Phase target = phase >= 4 ? RallaVoEntity.Phase.END :
            phase >= 3 ? RallaVoEntity.Phase.HOSTILE :
            phase >= 2 ? RallaVoEntity.Phase.CREEPY :
            phase >= 1 ? RallaVoEntity.Phase.FRIENDLY : RallaVoEntity.Phase.WATCHING;
        // Comparing against the stored phase limits the entity search to ticks where the phase
        // actually changes.
        if (target != data.getCurrentPhase()) {
            data.setCurrentPhase(target);
            // Appliquer la nouvelle phase aux JUST ME proches des joueurs
            for (ServerPlayer p : level.m_6907_()) {
                // Only RallaVo entities found around a player take the new phase. Others keep the
                // old one until a new entity is spawned.
                for (RallaVoEntity e : level.m_45976_(RallaVoEntity.class, p.m_20191_().m_82400_(200))) {
                    // The search box is built by m_82400_(200) from each player's bounding box. An
                    // entity near two players is set twice, both times to the same value.
                    e.setPhase(target);
                }
            }
        }
    }

    /**
     * Sends the day's chat lines to this level's players from three independent parts: an else-if
     * chain of phase lines, an else-if chain of fixed milestone days, and separate range and
     * progress checks. One day can therefore produce lines from each part.
     */
    private void onNewDay(ServerLevel level, int day, RallaVoConfig cfg) {
        int phase = cfg.getPhaseForDay(day);
        // progress and progressBefore are the fractions for this day and the day before, and a
        // threshold line is sent on the day the fraction first reaches it. With start day 1 and
        // 1000 max days, day 251 gives 0.25 and day 250 gives 0.249, so 25% is sent on day 251.
        float progress = (float)(day - cfg.getStartDay()) / cfg.getMaxDays();
        float progressBefore = (float)(day - 1 - cfg.getStartDay()) / cfg.getMaxDays();

        for (ServerPlayer p : level.m_6907_()) {
            // Messages thematiques selon la phase
            if (day == cfg.getStartDay()) {
                // The start day is tested first in the chain, so it wins over every phase rule
                // below.
                p.m_213846_(Component.m_237113_("\u00A78\u00A7o...Ca commence..."));
            } else if (phase == 0 && day % 2 == 0) {
                // In phase 0 this fires on even days only.
                p.m_213846_(Component.m_237113_("\u00A78\u00A7o...Tu sens une presence... Il te regarde."));
            } else if (phase == 1 && day == cfg.getStartDay() + 10) {
                p.m_213846_(Component.m_237113_("\u00A7c\u00A7o...Il se rapproche."));
                p.m_213846_(Component.m_237113_("\u00A7c\u00A7oIl veut te connaitre."));
            } else if (phase == 1 && day % 5 == 0) {
                p.m_213846_(Component.m_237113_("\u00A7a\u00A7o...Il semble... amical ?"));
            } else if (phase == 2 && day == cfg.getStartDay() + 25) {
                p.m_213846_(Component.m_237113_("\u00A7c\u00A7o...Ses amis arrivent..."));
            } else if (phase == 2 && day % 5 == 0) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7o...Quelque chose change..."));
            } else if (phase == 3 && day == cfg.getStartDay() + 50) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7oIl n'y a plus que lui. JUST ME."));
            } else if (phase == 3 && day % 5 == 0 && day < 100) {
                // This runs only on phase 3 days divisible by 5 and below 100, and a day equal to
                // start day + 50 gets the line above instead.
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o...jour " + day + "..."));
            }
            // Messages speciaux aux jours de palier
            if (day == 100) {
                // Milestone days are fixed numbers from 100 to 999 and do not follow getStartDay
                // or getMaxDays.
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l============ JOUR 100 ============"));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oTu croyais que c'etait fini ?"));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oCa ne fait que commencer."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLe monde va changer."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l====================================="));
                p.m_213846_(Component.m_237113_(""));
            } else if (day == 150) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7o...Jour 150. Le sol commence a pourrir..."));
            } else if (day == 200) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l============ JOUR 200 ============"));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLa realite se fissure."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oTu ne peux plus faire confiance a tes yeux."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l====================================="));
            } else if (day == 300) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l============ JOUR 300 ============"));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLe monde se decompose."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLes arbres meurent. Le sol change."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oIl ne restera bientot plus rien."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l====================================="));
            } else if (day == 400) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l============ JOUR 400 ============"));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLe Nether saigne dans ton monde."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLa frontiere entre les dimensions s'effondre."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oTu sens la chaleur monter."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l====================================="));
            } else if (day == 500) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7l============ JOUR 500 ============"));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7oLe temps n'a plus de sens."));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7oTu es a mi-chemin de la fin."));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7o...ou du debut."));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7l====================================="));
            } else if (day == 600) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l============ JOUR 600 ============"));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7oIl se multiplie."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLa nuit est permanente."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7oLe monde t'appartient de moins en moins."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l====================================="));
            } else if (day == 700) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7l============ JOUR 700 ============"));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7oL'End saigne dans ton monde."));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7oLe Vide t'appelle."));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7oIl reste 300 jours."));
                p.m_213846_(Component.m_237113_("\u00A75\u00A7l====================================="));
            } else if (day == 800) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7k==\u00A7r \u00A74\u00A7lJOUR 800 \u00A7k=="));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7oLE COMPTE A REBOURS COMMENCE."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o200 JOURS."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7k=========================="));
            } else if (day == 900) {
                p.m_213846_(Component.m_237113_(""));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7k====\u00A7r \u00A74\u00A7lJOUR 900 \u00A7k===="));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7oL'APOCALYPSE."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7oLE MONDE MEURT."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o100 JOURS AVANT LA FIN."));
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7k============================"));
            } else if (day == 950) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o50 JOURS."));
            } else if (day == 980) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o20 JOURS."));
            } else if (day == 990) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o10..."));
            } else if (day >= 991 && day <= 999) {
                // The countdown is taken from 1000, so day 995 prints 5.
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o" + (1000 - day) + "..."));
            }
            // Messages reguliers selon la progression
            if (day >= 100 && day < 200 && day % 10 == 0) {
                // Each hundred from 100 to 799 has its own line every 10 days. These run alongside
                // the milestones, so day 200 gets both the JOUR 200 block and this range's line.
                p.m_213846_(Component.m_237113_("\u00A74\u00A7o...jour " + day + "... la corruption s'etend..."));
            }
            if (day >= 200 && day < 300 && day % 10 == 0) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7o...jour " + day + "... la realite craque..."));
            }
            if (day >= 300 && day < 400 && day % 10 == 0) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7o...jour " + day + "... le monde se decompose..."));
            }
            if (day >= 400 && day < 500 && day % 10 == 0) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7o...jour " + day + "... le Nether approche..."));
            }
            if (day >= 500 && day < 600 && day % 10 == 0) {
                p.m_213846_(Component.m_237113_("\u00A75\u00A7o...jour " + day + "... le temps se brise..."));
            }
            if (day >= 600 && day < 700 && day % 10 == 0) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o...jour " + day + "... il y en a partout..."));
            }
            if (day >= 700 && day < 800 && day % 10 == 0) {
                p.m_213846_(Component.m_237113_("\u00A75\u00A7o...jour " + day + "... le Vide grandit..."));
            }
            if (day >= 800 && day < 900 && day % 5 == 0) {
                // Runs every 5 days from 800 to 895, with the days left counted from 1000, so day
                // 850 shows 150.
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7o...jour " + day + "... " + (1000 - day) + " jours restants..."));
            }
            if (day >= 900 && day % 2 == 0) {
                // This has no upper bound, so every even day from 900 on gets this line.
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l\u00A7k\u00A7oxx\u00A7r \u00A74\u00A7l\u00A7oJOUR " + day + "\u00A7r \u00A74\u00A7l\u00A7k\u00A7oxx"));
            }
            // Pourcentage de progression
            if (progressBefore < 0.25f && progress >= 0.25f) {
                // Each threshold test needs the previous day to be below it, so a day-by-day run
                // sends each percentage once. A multi-day jump past a threshold misses it, because
                // progressBefore always uses day - 1.
                p.m_213846_(Component.m_237113_("\u00A7e[JUST ME] 25% complete..."));
            }
            if (progressBefore < 0.5f && progress >= 0.5f) {
                p.m_213846_(Component.m_237113_("\u00A7c[JUST ME] 50%... il est a mi-chemin..."));
            }
            if (progressBefore < 0.75f && progress >= 0.75f) {
                p.m_213846_(Component.m_237113_("\u00A74[JUST ME] 75%... bientot la fin..."));
            }
            if (progressBefore < 0.95f && progress >= 0.95f) {
                p.m_213846_(Component.m_237113_("\u00A74\u00A7l[JUST ME] 95%... tu y es presque... ou pas."));
            }
        }
    }

    /**
     * Places a Shadow on the surface at a random angle, 25 to 54 blocks away.
     */
    private void spawnShadow(ServerLevel level, ServerPlayer player) {
        if (ModEntities.SHADOW == null) return;
        double a = random.nextDouble() * Math.PI * 2, d = 25 + random.nextInt(30);
        ShadowEntity s = ModEntities.SHADOW.m_20615_(level);
        if (s != null) {
            double x = player.m_20185_() + Math.cos(a) * d, z = player.m_20189_() + Math.sin(a) * d;
            s.m_7678_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z, 0, 0);
            level.m_7967_(s);
        }
    }

    /**
     * Places a Ghost Friend on the surface at a random angle, 15 to 34 blocks away.
     */
    private void spawnGhost(ServerLevel level, ServerPlayer player) {
        if (ModEntities.GHOST_FRIEND == null) return;
        double a = random.nextDouble() * Math.PI * 2, d = 15 + random.nextInt(20);
        GhostFriendEntity g = ModEntities.GHOST_FRIEND.m_20615_(level);
        if (g != null) {
            double x = player.m_20185_() + Math.cos(a) * d, z = player.m_20189_() + Math.sin(a) * d;
            g.m_7678_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z, 0, 0);
            level.m_7967_(g);
        }
    }

    private boolean isNight(ServerLevel level) {
        // Reduces to the time within the 24000-tick day, and 13000 to 23000 inclusive counts as
        // night. For example, 37000 reduces to 13000, which is night.
        long t = level.m_46468_() % 24000;
        return t >= 13000 && t <= 23000;
    }
}
