package com.rallavo.client;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.rallavo.TestHost;
import com.rallavo.entity.CorruptedFriendEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/** J33 renderers, J34 screen effects, J35 title screen and server list, through the host's client verbs. */
class ClientJobsTest {
    private static final Pattern ENTITY =
        Pattern.compile("\\[client\\] rallavo:(\\w+)#\\d+ .*, texture rallavo:(textures/entity/(\\w+)\\.png), shaking (\\w+), facing .*");

    /** {id, "texture shaking"} for each mod entity that :entities prints; its texture file is in the mod's resources. */
    private static List<String[]> entities(Host host) {
        List<String[]> found = new ArrayList<>();
        for (String line : host.run(":entities")) {
            Matcher m = ENTITY.matcher(line);
            if (!m.matches()) continue;
            assertNotNull(ClientJobsTest.class.getResource("/assets/rallavo/" + m.group(2)), line);
            found.add(new String[] {m.group(1), m.group(3) + " " + m.group(4)});
        }
        return found;
    }

    @Test
    void eachEntityHasItsTextureAndJustMeShakesOnlyWhenHostile(@TempDir Path world) {
        Host host = TestHost.start(world);
        Map<String, String> expected = new HashMap<>(Map.of("just_me", "just_me false", "shadow", "shadow false",
            "ghost_friend", "ghost_friend true", "observer", "just_me true", "doppelganger", "ghost_friend true",
            "crawler", "shadow true", "mimic", "just_me false", "phantom_shadow", "shadow false"));
        expected.put("corrupted_friend", null);
        for (String id : expected.keySet()) host.run("/summon rallavo:" + id + " ~ ~ ~5");
        CorruptedFriendEntity friend = host.level().m_45976_(CorruptedFriendEntity.class,
            host.player().m_20191_().m_82400_(20)).get(0);
        expected.put("corrupted_friend", "corrupted_" + friend.getFriendName().toLowerCase(Locale.ROOT) + " true");

        List<String[]> seen = entities(host);
        for (String[] e : seen) assertEquals(expected.get(e[0]), e[1], e[0]);
        assertEquals(expected.keySet(), new HashSet<>(seen.stream().map(e -> e[0]).toList()));

        // Days 11, 26, 51 and 951, in this order: FRIENDLY, CREEPY, HOSTILE, END. (A HOSTILE JUST ME may send the
        // player far away, out of reach of the next phase change, so HOSTILE comes after the phases that shake not.)
        long[] times = {240000L, 600000L, 1200000L, 22800000L};
        for (int i = 0; i < times.length; i++) {
            host.run("/time set " + times[i], ":wait 1");
            List<String[]> justMes = entities(host).stream().filter(e -> e[0].equals("just_me")).toList();
            assertFalse(justMes.isEmpty());
            for (String[] e : justMes) assertEquals("just_me " + (i >= 2), e[1], "time " + times[i]);
        }
    }

    @Test
    void hostileJustMeShakesTheCameraShowsToastsAndTheFakeCrash(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run("/time set 1200000", ":wait 2000");
        // With JUST ME in range, a toast has 12 % odds every 1500 ticks and the crash 8 % every 3000 (it then stays
        // up at least 61 ticks, longer than one wait): within 700000 ticks no toast in the first 170000 (0.88^113)
        // or no crash after them (0.92^176) each come under 5e-7. JUST ME does not follow a player that it threw far
        // away, so after each wait the player is put back by it, as a player would walk back.
        long toasts = 0;
        for (int t = 0; t < 700000 && !(toasts > 0 && ScreenEffectsHandler.isFakeCrashActive()); t += 50) {
            toasts += count(host.run(":wait 50", "/tp 0.5 64 0.5"), "[client] toast \u00a74Progres accompli ! / \u00a7c");
        }
        assertTrue(toasts > 0 && ScreenEffectsHandler.isFakeCrashActive());
        List<String> hud = host.run(":hud");
        assertHas(hud, "[client] overlay changed 409920 of 409920 pixels");
        // The crash needs JUST ME HOSTILE within 50, and the player was just put back beside it: an unmoved yaw,
        // pitch and roll together stay under 1e-6 even at 19 blocks.
        assertEquals(1, count(hud, "[client] camera yaw "));
        assertFalse(hud.stream().anyMatch(l -> l.matches(".*camera yaw (\\S+) -> \\1, pitch (\\S+) -> \\2, roll 0.00 -> 0.00")),
            hud.toString());
    }

    @Test
    void titleScreenHidesRealmsIsDarkenedAndTheFakeServerIsListedOnce(@TempDir Path world) throws IOException {
        Host host = TestHost.start(world);
        List<String> title = host.run(":screen title");
        assertHas(title, "[client] button \"Minecraft Realms\" visible false active false");
        assertHas(title, "[client] button \"Singleplayer\" visible true active true");
        BufferedImage frame = ImageIO.read(world.resolve("screenshots/title-1.png").toFile());
        long background = 0, red = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int rgb = frame.getRGB(x, y);
                if ((rgb & 0xFFFFFF) == 0x3C2A1E) background++;
                if (Math.abs(x - 427) < 21 && y >= 28 && y < 42 && (rgb >> 16 & 0xFF) > 50 && (rgb & 0xFFFF) < 0x2000) red++;
            }
        }
        // The host's brown background is all under the dark overlay; the red "JUST ME" title is at the top centre.
        assertEquals(0, background);
        assertTrue(red > 20, "red title pixels " + red);

        // The list lives as long as the JVM, like servers.dat, and the handler adds the server once per JVM, before the
        // screen loads the list that it shows and saves: the first screen already shows it.
        for (int i = 0; i < 2; i++) {
            List<String> list = host.run(":screen multiplayer");
            assertEquals(1, count(list, "[client] server \"\u00a74\u00a7l\u00a7oJust me\" at "), list.toString());
            assertHas(list, "\", protocol -1");
        }
    }
}
