package com.rallavo.event;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/** J31: a fake conversation line by line, one player infected with its hallucinations, the infection spreading. */
class MultiplayerHorrorHandlerTest {
    /** A fragment of each conversation's first line, and one of a line at least 160 ticks later. */
    private static final Map<String, String> CONVERSATIONS = Map.of("T'as vu Hugo", "\u00a7k\u00a7laaaaaaa",
        "Help me please", "was slain by \u00a74\u00a7kerror", "\u00a77il est 1", "toi aussi bientot",
        "Attention a tous", "il n'y a que moi.", "LES GARS", "Hugo fell out of the world");

    @Test
    void conversationInfectionAndSpread(@TempDir Path world) {
        // The handler keeps whom it infected for the whole JVM, by UUID (from the name): names no other test uses.
        Host host = TestHost.start(world, "Ann");
        host.run("/rallavo-config toggle mobs", "/rallavo-config toggle sounds", "/rallavo-config toggle horror",
            "/rallavo-config toggle blocks", "/time set 720000", // day 31, phase 2
            ":join Ben", ":join Cid", ":join Dan", ":join Eva", ":wait 1");
        // The day is set back after each wait below, so that it stays at phase 2.

        // One player is infected at 10 % every 6000 ticks (131 periods miss with 0.9^131 < 1e-6). Each infected
        // player then passes it at 20 % every 2000 ticks to each other one within 5 blocks; with five players
        // together the four others all catch it by that first 10 % roll before any spread with a chance < 1e-8.
        List<String> spread = HostWaits.waitFor(host, "\u00a74\u00a7o...tu as infecte ", 2000, 1000000, "/time set 720000");
        Matcher m = Pattern.compile("\\[(\\w+)\\] \u00a74\u00a7o\\.\\.\\.tu as infecte (\\w+)\\.\\.\\.").matcher(String.join("\n", spread));
        assertTrue(m.find());
        assertHas(spread, "[" + m.group(1) + "] \u00a74\u00a7l\u00a7o...tu es infecte...");
        assertHas(spread, "[" + m.group(2) + "] \u00a74\u00a7l\u00a7o...tu es infecte...");
        // The visions come at 20 % every 500 ticks to each infected player only: 62 periods miss with 0.8^62 < 1e-6.
        spread.addAll(HostWaits.waitFor(host, "[Toi seul vois ca]", 500, 31000));
        for (String l : spread) {
            if (l.contains("[Toi seul vois ca]")) assertHas(spread, l.substring(0, l.indexOf(']') + 1) + " \u00a74\u00a7l\u00a7o...tu es infecte...");
        }

        // A conversation starts at 15 % every 8000 ticks: 85 periods all miss with 0.85^85 < 1e-6.
        Predicate<String> opening = l -> CONVERSATIONS.keySet().stream().anyMatch(l::contains);
        List<String> out = HostWaits.waitUntil(host, o -> o.stream().anyMatch(opening), 100, 680000, "/time set 720000");
        String first = out.stream().filter(opening).findFirst().get();
        String later = CONVERSATIONS.entrySet().stream().filter(e -> first.contains(e.getKey())).findFirst().get().getValue();
        assertLacks(out.subList(out.indexOf(first), out.size()), later);
        assertHas(host.run(":wait 1100"), later);
    }
}
