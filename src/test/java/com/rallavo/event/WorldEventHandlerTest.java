package com.rallavo.event;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static com.rallavo.TestHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.rallavo.TestHost;
import com.rallavo.entity.CorruptedFriendEntity;
import com.rallavo.entity.RallaVoEntity;
import com.rallavo.entity.RallaVoEntity.Phase;
import com.rallavo.world.RallaVoWorldData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.phys.AABB;
import net.minecraftforge.host.Host;

/** J23 days, J24 join and respawn, J25 scheduled spawns and fake chat lines; the day, phase and night rules. */
class WorldEventHandlerTest {
    private static final AABB WORLD = new AABB(-30000000, -64, -30000000, 30000000, 320, 30000000);
    /** WorldEventHandler's fake lines, in the forms that no other handler sends. */
    private static final Pattern FAKE_LINE = Pattern.compile("^\\[\\w+\\] (§7§oerror |§c\\[Server\\] Joueurs: "
        + "|§e(Alex|Thomas|Lucas|Hugo|Nathan) joined the game|§e(Lucas|Hugo|Nathan) left the game"
        + "|(Alex|Thomas|Lucas|Hugo|Nathan) (was|tried|didn't|fell))");
    private static final Pattern SPAWN = Pattern.compile(
        "^\\[level\\] \\+ rallavo:(shadow|ghost_friend|corrupted_friend|observer|doppelganger|crawler|mimic|phantom_shadow)#");

    private static List<RallaVoEntity> justMes(Host host) { return host.level().m_45976_(RallaVoEntity.class, WORLD); }

    private static long matching(List<String> lines, Pattern p) { return lines.stream().filter(l -> p.matcher(l).find()).count(); }

    @Test
    void daysBringTheirLinesUntilTheFinaleSilencesTheWorld(@TempDir Path world) {
        Host host = TestHost.start(world);
        assertHas(host.run("/time set 24000", ":wait 1"), "[Player] §8§o...Tu sens une presence... Il te regarde.");

        List<String> out = host.run("/time set 2375999", ":wait 1");
        assertHas(out, "[Player] §4§l============ JOUR 100 ============");
        assertHas(out, "[Player] §4§o...jour 100... la corruption s'etend...");
        assertEquals(Phase.HOSTILE, justMes(host).get(0).getCurrentPhase());

        RallaVoWorldData data = RallaVoWorldData.get(host.level());
        host.run("/rallavo-config set maxdays 100", ":wait 1");
        assertFalse(data.isModFinished());
        out = host.run("/rallavo-config set maxdays 99", ":wait 1");
        assertHas(out, "[Player] §4§l§k======§r §4§l JOUR 100 §k======");
        assertHas(out, "[Player] §4§l§oJUST ME.");
        assertHas(out, "[Player] §8§o...ou d'avoir survecu.");
        assertTrue(data.isModFinished());
        assertTrue(justMes(host).isEmpty());

        assertLacks(host.run(":wait 3000", "/time set 2400000", ":wait 1"), "[Player] §");
    }

    @Test
    void dayFollowsTheTimeAndJustMeThePhase(@TempDir Path world) {
        Host host = TestHost.start(world);
        RallaVoWorldData data = RallaVoWorldData.get(host.level());
        RallaVoEntity justMe = justMes(host).get(0);
        // The last day of each phase, then the first day of the next: day = time / 24000 + 1.
        Object[][] cases = {{10, Phase.WATCHING, Phase.FRIENDLY}, {25, Phase.FRIENDLY, Phase.CREEPY}, {50, Phase.CREEPY, Phase.HOSTILE}};
        for (Object[] c : cases) {
            int day = (int) c[0];
            host.run("/time set " + (day * 24000L - 2), ":wait 1");
            assertEquals(day, data.getCurrentDay());
            assertEquals(c[1], justMe.getCurrentPhase(), "day " + day);
            host.run(":wait 1");
            assertEquals(day + 1, data.getCurrentDay());
            assertEquals(c[2], justMe.getCurrentPhase(), "day " + (day + 1));
            assertEquals(c[2], data.getCurrentPhase());
        }
        host.run("/time set 22812000", ":wait 1");
        assertEquals(Phase.END, justMe.getCurrentPhase());
        host.run("/time set 100000", ":wait 1");
        assertEquals(5, data.getCurrentDay());
        assertEquals(Phase.WATCHING, justMe.getCurrentPhase());
    }

    @Test
    void shadowsComeOnlyInTheNightWindow(@TempDir Path world) {
        Host host = TestHost.start(world);
        // 0.4 x spawn rate 2 x shadow rate 2 > 1: a shadow each 600th tick of the night.
        host.run("/rallavo-config set spawnrate 200", "/rallavo-config set shadowrate 200", "/time set 37000");
        int waited = 0;
        while (count(host.run(":wait 1"), "+ rallavo:shadow#") == 0) assertTrue(++waited < 600, "no shadow at night");
        // The next 600th tick comes 600 ticks on: set the time so that it falls on each edge of the night.
        for (int timeOfDay : new int[] {12999, 13000, 23000, 23001}) {
            List<String> out = host.run("/time set " + (24000 + timeOfDay - 600), ":wait 600");
            boolean night = timeOfDay >= 13000 && timeOfDay <= 23000;
            assertEquals(night ? 1 : 0, count(out, "+ rallavo:shadow#"), "time of day " + timeOfDay);
        }
    }

    @Test
    void joinAndRespawnPlaceJustMeAlongTheLookWithTheirLines(@TempDir Path world) {
        Host host = TestHost.start(world);
        assertEquals(1, count(host.output(), "[Player] §8§o...Ce monde semble abandonne..."));
        RallaVoEntity first = justMes(host).get(0);
        assertTrue(first.m_20189_() >= 40.5 && first.m_20189_() <= 54.5 && first.m_20185_() == 0.5, first.toString());

        List<String> out = host.run(":join Bob", ":wait 199");
        assertLacks(out, "[Bob] §8§o...Ce monde semble abandonne...");
        assertLacks(out, "[Bob] §eerror joined the game");
        assertTrue(first.isRemoved());
        assertEquals(1, justMes(host).size());
        assertHas(host.run(":wait 1"), "[Bob] §eerror joined the game");
        assertHas(host.run(":wait 100"), "[Bob] §8§o...tu n'es pas seul dans ce monde...");
        assertHas(host.run(":wait 200"), "[Bob] §8§o...il est deja la...");

        // Respawn facing +z: the JUST ME there comes 35-49 in front; with none, one is spawned 40-54 away.
        RallaVoEntity justMe = justMes(host).get(0);
        host.player().m_6074_();
        host.run(":respawn");
        assertTrue(justMe.m_20189_() >= 35.5 && justMe.m_20189_() <= 49.5 && justMe.m_20185_() == 0.5, justMe.toString());
        assertLacks(host.run(":wait 59"), "tu croyais lui echapper");
        assertHas(host.run(":wait 1"), "[Player] §8§o...tu croyais lui echapper ?...");

        justMe.m_146870_();
        host.player().m_6074_();
        host.run(":respawn");
        RallaVoEntity spawned = justMes(host).get(0);
        assertTrue(spawned != justMe && spawned.m_20189_() >= 40.5 && spawned.m_20189_() <= 54.5, spawned.toString());
    }

    @Test
    void aSavedSpawnRateOfZeroSpawnsNoCorruptedFriend(@TempDir Path world) throws IOException {
        // Settings saved with a spawn rate of 0, under the command's floor of 10, and the friend rate at its top.
        Files.createDirectories(world.resolve("data"));
        Files.writeString(world.resolve("data/rallavo_config.dat"), "{\"Enabled\":1b,\"SpawnRate\":0,\"FriendSpawnRate\":200}");
        Host host = TestHost.start(world);
        // Day 31 (phase 2): the friend deadline, at most 14000 ticks off at the rates the other tests set, passes.
        assertLacks(host.run("/time set 720000", ":wait 15000"), "+ rallavo:corrupted_friend#");
    }

    @Test
    void spawnsAndFakeLinesComeInTheirPhaseAndNotWithTheModOff(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run("/rallavo-config set spawnrate 200", "/rallavo-config set shadowrate 200", "/rallavo-config set friendrate 200");
        for (String name : List.of("B", "C", "D", "E", "F", "G", "H")) host.run(":join " + name);

        // Day 30 (phase 2) from nightfall, 20000 ticks for 8 players: a shadow each 600th tick of the night, ghosts at
        // 0.6 a 1200th tick; the friend deadline (at most 14000 ticks off at the default rates, then 3000-5999 at 200)
        // brings two friends.
        host.run("/time set 709000");
        List<String> out = new ArrayList<>();
        Map<CorruptedFriendEntity, String> friends = new LinkedHashMap<>();
        for (int i = 0; i < 200; i++) {
            out.addAll(host.run(":wait 100"));
            for (CorruptedFriendEntity f : host.level().m_45976_(CorruptedFriendEntity.class, WORLD)) friends.putIfAbsent(f, f.getFriendName());
        }
        assertHas(out, "+ rallavo:shadow#");
        assertHas(out, "+ rallavo:ghost_friend#");
        assertLacks(out, "+ rallavo:observer#");
        List<String> names = new ArrayList<>(friends.values());
        List<String> all = Arrays.asList(CorruptedFriendEntity.FRIEND_NAMES);
        assertTrue(names.size() >= 2, names.toString());
        for (int i = 1; i < names.size(); i++) assertEquals(all.get((all.indexOf(names.get(i - 1)) + 1) % all.size()), names.get(i));

        // Day 60 (phase 3): observers at 0.4 a 2000th tick, 32 draws.
        List<String> hostile = host.run("/time set 1416000", ":wait 8000");
        assertHas(hostile, "+ rallavo:observer#");
        // Fake lines: 8.5e-5 a player tick in phase 2, 1.1e-4 in phase 3; 13.5 + 7.1 expected, none at e^-20.6.
        out.addAll(hostile);
        assertTrue(matching(out, FAKE_LINE) > 0, "no fake chat line");

        out = host.run("/rallavo-config toggle mod", ":wait 6000");
        assertEquals(0, matching(out, SPAWN));
        assertEquals(0, matching(out, FAKE_LINE));
    }
}
