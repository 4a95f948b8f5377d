package com.rallavo.entity;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/**
 * J15 shadow, J16 ghost friend, J17 corrupted friend, J18 observer, J22 phantom shadow, summoned near the player (at 0.5, 64, 0.5).
 * Their moves and timings are fixed; only names, lines and sounds are drawn at random, and no assertion rests on which.
 */
class ApparitionsTest {
    private static final String NAME = "(Alex|Thomas|Lucas|Hugo|Nathan)";

    private static void assertMatches(List<String> lines, String regex) {
        assertTrue(lines.stream().anyMatch(l -> l.matches(regex)), "No line matches " + regex + " in:\n" + String.join("\n", lines));
    }

    @Test
    void shadowGoesWhenAPlayerIsWithin12OrAfter200Ticks(@TempDir Path world) {
        Host host = TestHost.start(world);
        List<String> out = host.run("/summon rallavo:shadow ~20 ~ ~", "/summon rallavo:shadow ~5 ~ ~", ":wait 1");
        assertHas(out, "- rallavo:shadow");
        assertHas(out, "(5.5, 64.0, 0.5) discarded");
        assertLacks(host.run(":wait 198"), "- rallavo:shadow");
        assertHas(host.run(":wait 1"), "(20.5, 64.0, 0.5) discarded");
    }

    @Test
    void ghostFriendWhispersComesCloserAndVanishesWithin5OrAfter600(@TempDir Path world) {
        Host host = TestHost.start(world);
        // It walks in from 20 blocks at 0.075 a tick: a whisper at 100, within 5 near 200.
        List<String> out = host.run("/summon rallavo:ghost_friend ~20 ~ ~", ":wait 300");
        assertMatches(out, "\\[Player\\] §8\\[" + NAME + "\\] §[78]§o\\.\\.\\..*");
        assertMatches(out, "\\[Player\\] §8§o\\[" + NAME + "\\] \\.\\.\\.");
        assertHas(out, "- rallavo:ghost_friend");

        // Beyond its 30 blocks it does nothing, and goes at 600.
        assertLacks(host.run("/summon rallavo:ghost_friend ~40 ~ ~", ":wait 599"), "- rallavo:ghost_friend");
        assertHas(host.run(":wait 1"), "- rallavo:ghost_friend");
    }

    @Test
    void corruptedFriendJoinsTalksAndLeavesAtTheConfiguredLifetime(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run("/rallavo-config set lifetime 200", "/summon rallavo:corrupted_friend ~10 ~ ~");
        CorruptedFriendEntity friend = host.level().m_45976_(CorruptedFriendEntity.class,
            host.player().m_20191_().m_82400_(20)).get(0);
        String name = friend.getFriendName();
        List<String> out = host.run(":wait 200");
        assertHas(out, "[Player] §e" + name + "§r joined the game");
        // The one message comes at 100, half the lifetime: the fourth line, already red.
        assertHas(out, "[Player] §e<" + name + ">§r §c§o...");
        assertHas(out, "[Player] §e" + name + "§r left the game");
        assertHas(out, "§8§o..." + name + " n'etait pas reel...");
        assertHas(out, "§4§o...il les a tous pris...");
        assertHas(out, "- rallavo:corrupted_friend");
    }

    @Test
    void observerWhispersOnceVanishesWhenLookedAtAfter60OrGoesAfter400(@TempDir Path world) {
        Host host = TestHost.start(world);
        List<String> out = host.run("/summon rallavo:observer ~10 ~ ~", ":look -90 0", ":wait 60");
        assertMatches(out, "\\[Player\\] §8§o\\.\\.\\.(il t'observe|ne le regarde pas|il est la depuis le debut"
            + "|tu ne peux pas te cacher|il voit tout)\\.\\.\\.");
        assertLacks(out, "- rallavo:observer");
        out = host.run(":wait 1");
        assertHas(out, "§4§o...il a disparu...");
        assertHas(out, "- rallavo:observer");

        assertLacks(host.run("/summon rallavo:observer ~10 ~ ~", ":look 90 0", ":wait 400"), "- rallavo:observer");
        assertHas(host.run(":wait 1"), "- rallavo:observer");
    }

    @Test
    void phantomShadowVanishesWithin5OrAfter500(@TempDir Path world) {
        Host host = TestHost.start(world);
        // It heads for where the player stands, 8 blocks at 0.075 a tick, before its first new target at 100.
        List<String> out = host.run("/summon rallavo:phantom_shadow ~8 ~ ~", ":wait 60");
        assertHas(out, "- rallavo:phantom_shadow");

        // From 60 blocks it walks at most 37.5 in 500 ticks.
        assertLacks(host.run("/summon rallavo:phantom_shadow ~60 ~ ~", ":wait 500"), "- rallavo:phantom_shadow");
        assertHas(host.run(":wait 1"), "- rallavo:phantom_shadow");
    }
}
