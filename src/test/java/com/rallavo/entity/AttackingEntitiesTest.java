/*
 * Summons each attacking entity at a fixed offset from the player, advances the host tick by tick
 * and checks chat, damage, block changes and positions. Positions add the offset to the player's x
 * of 0.5, so ~8 gives an entity at 8.5 over block 8. The /tp moves are relative too, so each later
 * step in a test starts from where the earlier ones left the player.
 */
package com.rallavo.entity;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/**
 * J19 doppelganger, J20 crawler, J21 mimic, and where the crawler and the mimic find no place; the player stands at (0.5, 64, 0.5).
 * Their moves and timings are fixed; only names, lines and sounds are drawn at random, and no assertion rests on which.
 */
class AttackingEntitiesTest {

    /**
     * Takes the first entity of the type within 30 blocks of the player; the test fails with an
     * exception if there is none.
     */
    private static <T extends net.minecraft.world.entity.Entity> T find(Host host, Class<T> type) {
        return host.level().m_45976_(type, host.player().m_20191_().m_82400_(30)).get(0);
    }

    @Test
    void doppelgangerKeepsAwayThenHitsAndClaimsToBeTheRealOne(@TempDir Path world) {
        Host host = TestHost.start(world);
        // 399 ticks stop before the first hit, so no hurt line may appear yet.
        List<String> out = host.run("/summon rallavo:doppelganger ~20 ~ ~", ":wait 399");
        assertHas(out, "§8§o...tu vois quelqu'un qui te ressemble au loin...");
        assertLacks(out, "hurt");
        float dist = find(host, DoppelgangerEntity.class).m_20270_(host.player());
        // Until then it keeps between 8 and 15 blocks from the player.
        assertTrue(dist >= 8 && dist <= 15, "distance " + dist);

        // Seven hits of 2 from 440 to 680 leave the player alive.
        out = host.run(":wait 402");
        // The 402 further ticks reach tick 801, past the last hit and the doppelganger's
        // departure.
        assertHas(out, "[Player] hurt 2.0 by mob Doppelganger");
        assertHas(out, "[Player] §4§l§oPlayer: JE SUIS LE VRAI.");
        assertHas(out, "§8§o...le double a disparu... etait-ce reel ?");
        assertHas(out, "- rallavo:doppelganger");
    }

    @Test
    void crawlerWaitsUnderTheCeilingDropsOnThePlayerThenCrawlsAndHits(@TempDir Path world) {
        Host host = TestHost.start(world);
        // Stone at y 68 above block 0 makes a ceiling; after one tick the crawler has moved from x
        // 5.5 to right over the player, at x 0.5 and y 66.5.
        host.run("/setblock 0 68 0 minecraft:stone", "/summon rallavo:crawler ~5 ~ ~", ":wait 1");
        CrawlerEntity crawler = find(host, CrawlerEntity.class);
        assertEquals(66.5, crawler.m_20186_());
        assertEquals(0.5, crawler.m_20185_());

        List<String> out = host.run(":wait 69");
        assertHas(out, "§4§o...quelque chose tombe du plafond !");
        // At tick 70 it drops onto the player: 8 damage from 20 health leaves 12, and it now
        // stands at y 64.
        assertHas(out, "[Player] hurt 8.0 by mob Crawler, health 12.0");
        assertEquals(64.0, crawler.m_20186_());

        // The player steps 4 blocks to x 4.5; within 20 ticks the crawler follows past x 2.5 and
        // hits again, 12 - 8 = 4.
        out = host.run("/tp ~4 ~ ~", ":wait 20");
        assertHas(out, "[Player] hurt 8.0 by mob Crawler, health 4.0");
        assertTrue(crawler.m_20185_() > 2.5, "x " + crawler.m_20185_());
    }

    @Test
    void mimicTurnsIntoAChestRevealsItselfAndHitsAndClearsAChestLeftBehind(@TempDir Path world) {
        Host host = TestHost.start(world);
        List<String> out = host.run("/summon rallavo:mimic ~8 ~ ~", ":wait 1");
        // From x 0.5 the mimic lands at 8.5, so block 8 64 0 becomes its chest.
        assertHas(out, "block 8 64 0 minecraft:air -> minecraft:chest");
        // No player within 30 for 400 ticks: it goes and takes its chest.
        out = host.run("/tp ~50 ~ ~", ":wait 400");
        // With the player at 50.5 the mimic is 42 away, beyond 30, so after 400 ticks it removes
        // its chest and leaves.
        assertHas(out, "block 8 64 0 minecraft:chest -> minecraft:air");
        assertHas(out, "- rallavo:mimic");

        // The player is still at 50.5, so this mimic's chest goes at block 58.
        host.run("/summon rallavo:mimic ~8 ~ ~", ":wait 1");
        // Stepping to 55.5 puts the player 3 blocks away: the chest goes, the mimic reveals itself
        // and slows the player for 40 ticks, and its hit of 10 follows within 15 ticks.
        out = host.run("/tp ~5 ~ ~", ":wait 1");
        assertHas(out, "block 58 64 0 minecraft:chest -> minecraft:air");
        assertHas(out, "[Player] §4§l§oLE COFFRE BOUGE !");
        assertHas(out, "[Player] effect minecraft:slowness III 40 ticks");
        assertHas(host.run(":wait 15"), "[Player] hurt 10.0 by mob Mimic");

        // Summoned beyond 30 blocks, it takes its place when a player first comes near.
        host.run("/summon rallavo:mimic ~40 ~ ~", ":wait 1");
        // From 55.5 the next mimic sits at 95.5, beyond 30, so no chest yet; moving to 93.5 places
        // the chest at block 95, and that close the reveal comes in the same tick.
        out = host.run("/tp ~38 ~ ~", ":wait 1");
        assertHas(out, "block 95 64 0 minecraft:air -> minecraft:chest");
        assertHas(out, "[Player] §4§l§oLE COFFRE BOUGE !");
    }

    @Test
    void crawlerWithoutCeilingAndMimicOnAnInvalidSpotLeaveAtOnce(@TempDir Path world) {
        Host host = TestHost.start(world);
        // Nothing stands above the crawler, so it leaves on its first tick.
        List<String> out = host.run("/summon rallavo:crawler ~5 ~ ~", ":wait 1");
        assertHas(out, "- rallavo:crawler");

        // One mimic floats three blocks up and the other is summoned into the stone just placed at
        // block -3; both leave on their first tick, and no chest is ever placed.
        out = host.run("/summon rallavo:mimic ~3 ~3 ~", "/setblock -3 64 0 minecraft:stone",
            "/summon rallavo:mimic ~-3 ~ ~", ":wait 1");
        assertEquals(2, TestHost.count(out, "- rallavo:mimic"));
        assertLacks(out, "minecraft:chest");
    }
}
