package com.rallavo.event;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/** J29: the phase 0-3 events of SubtleHorrorHandler, the sleep lines and the crafts. */
class SubtleHorrorHandlerTest {

    @Test
    void phaseEventsSleepLinesAndCrafts(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run("/rallavo-config set intensity 200", "/rallavo-config toggle sounds");
        // Each event below is rolled at 2 x its base chance on its period, so 39 periods at 30 %
        // (or 28 at 40 %) all miss with a chance under 1e-6.
        HostWaits.waitFor(host, "[Player] sound minecraft:entity.zombie.step volume 0.10 pitch 0.50", 3000, 117000);

        host.run("/time set 240000", ":wait 1", "/summon minecraft:cow 2 64 2"); // day 11, phase 1
        assertLacks(host.run(":sleep"), "dormir");
        assertHas(HostWaits.waitFor(host, "un animal est mort sans raison", 5000, 200000, "/summon minecraft:cow 2 64 2"),
            "minecraft:cow");

        host.run("/time set 720000", ":wait 1"); // day 31, phase 2
        List<String> out = host.run(":sleep");
        assertHas(out, "\u00a74\u00a7oTu crois que tu peux dormir ?");
        assertLacks(out, "Il te regarde dormir.");
        List<String> plants = new ArrayList<>();
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) plants.add("/setblock " + x + " 64 " + z + " minecraft:" + ((x + z) % 2 == 0 ? "grass" : "poppy"));
        }
        host.run(plants.toArray(String[]::new));
        HostWaits.waitFor(host, "-> minecraft:dead_bush", 4000, 112000);

        host.run("/time set 1200000", ":wait 1"); // day 51, phase 3
        out = host.run(":sleep");
        assertHas(out, "\u00a74\u00a7oTu crois que tu peux dormir ?");
        assertHas(out, "\u00a74\u00a7oIl te regarde dormir.");
        assertHas(out, "[Player] sound minecraft:entity.warden.heartbeat volume 0.50 pitch 0.50");
        // 200 crafts: the line (10 %) misses with 0.9^200, the rename (8 %) with 0.92^200 < 1e-7.
        String[] crafts = new String[200];
        Arrays.fill(crafts, ":craft minecraft:bone");
        out = host.run(crafts);
        assertHas(out, "\u00a78\u00a7o...a quoi ca sert de crafter ?...");
        assertHas(out, "crafted 1 minecraft:bone \"\u00a74\u00a7kBone\"");

        // The hostile JUST ME kills the player within a few hundred ticks, then no longer teleports him away.
        HostWaits.waitUntil(host, o -> !host.player().m_6084_(), 100, 20000);
        host.run("/tp 0.5 64 0.5", "/setblock 7 64 -7 minecraft:torch", "/setblock -4 65 2 minecraft:wall_torch", "/setblock 9 64 0 minecraft:torch");
        out = host.run(":wait 500"); // every 500 ticks, torches within 8 blocks go
        assertHas(out, "block 7 64 -7 minecraft:torch -> minecraft:air");
        assertHas(out, "block -4 65 2 minecraft:wall_torch -> minecraft:air");
        assertLacks(out, "block 9 64 0 minecraft:torch -> minecraft:air");
        HostWaits.waitFor(host, "\u00a74\u00a7o...la gravite ne fonctionne plus...", 3000, 117000);
    }
}
