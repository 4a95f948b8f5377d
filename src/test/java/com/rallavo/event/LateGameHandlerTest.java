package com.rallavo.event;

import static com.rallavo.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/** J32: the late-game tiers from day 100, each adding its effects to those below. */
class LateGameHandlerTest {

    @Test
    void tiersFromDay100(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run("/rallavo-config set intensity 200", "/rallavo-config toggle mobs", "/rallavo-config toggle sounds",
            "/rallavo-config toggle horror", "/rallavo-config toggle chat", "/time set 7176000", ":wait 1"); // day 300
        // The hostile JUST ME kills the player within a few hundred ticks, then no longer teleports him away. It does
        // not follow a player that it threw far away, so after each wait the player is put back by it.
        HostWaits.waitUntil(host, o -> !host.player().m_6084_(), 100, 20000, "/tp 0.5 64 0.5");
        host.run("/tp 0.5 64 0.5", "/setblock 3 66 3 minecraft:oak_door", "/setblock -3 66 3 minecraft:iron_door",
            "/setblock 2 67 -2 minecraft:oak_leaves", "/setblock 3 67 -2 minecraft:oak_leaves");
        // Day 100 corrupts blocks (40 % every 2000 ticks, a netherrack set in 58 % of them), day 200
        // plays the doors' sounds (30 % every 2500), day 300 destroys leaves (30 % every 3000). In 135000 ticks
        // they all miss with 0.77^67 + 0.7^54 + 0.7^45 < 1e-6. After each 3000 ticks the player is put back on
        // his block, as a floor collapse or a teleport may have moved him.
        List<String> texts = List.of("-> minecraft:netherrack", "sound minecraft:block.wooden_door.open at (3.5, 66.5, 3.5)",
            "sound minecraft:block.iron_door.open at (-2.5, 66.5, 3.5)", "minecraft:oak_leaves -> minecraft:air");
        HostWaits.waitUntil(host, out -> texts.stream().allMatch(t -> TestHost.count(out, t) > 0), 3000, 135000,
            "/tp 0.5 64 0.5", "/setblock 0 63 0 minecraft:grass_block");

        host.run("/time set 14382000", ":wait 1000"); // day 600 at noon: pulled into the night every 1000 ticks
        long time = host.level().m_46468_();
        assertEquals(600, time / 24000 + 1);
        assertTrue(time % 24000 >= 13000 && time % 24000 <= 23000, "night: " + time % 24000);

        assertHas(host.run("/time set 19176000", ":wait 600"), "effect minecraft:nausea I 60 ticks"); // day 800: every 600

        List<String> out = host.run("/time set 21576000", ":wait 1000"); // day 900: every 1000, 2-4 JUST ME and 15 shadows
        assertTrue(TestHost.count(out, "[level] + rallavo:just_me") >= 2);
        assertTrue(TestHost.count(out, "[level] + rallavo:phantom_shadow") >= 15);
        assertHas(out, "effect minecraft:wither I 100 ticks");
    }
}
