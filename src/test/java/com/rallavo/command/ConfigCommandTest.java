/*
 * Drives /rallavo-config through an in-process host and checks both the chat it prints and the
 * stored RallaVoConfig. Menus are matched as raw lines in which each clickable part is written as
 * its label followed by its command in braces. Changes are checked through the getters or by
 * comparing a string snapshot of the whole config before and after, which shows that a refused or
 * reset command left every field as expected.
 */
package com.rallavo.command;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static com.rallavo.TestHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.rallavo.TestHost;
import com.rallavo.world.RallaVoConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.host.Host;

/** J2-J7: /rallavo-config menu, toggles, set, reset, spawns and status; its bounds and permission. */
class ConfigCommandTest {
    /** Chat before mod: with the mod off the craft line is silent whatever the chat setting. */
    private static final String[] TOGGLES = {"chat", "sounds", "blocks", "mobs", "menu", "horror", "mod"};

    /**
     * Writes the config into a fresh CompoundTag with m_7176_ and takes its string form, a
     * snapshot that equals another only when every written field matches.
     */
    private static String settings(Host host) {
        return RallaVoConfig.get(host.level()).m_7176_(new CompoundTag()).getAsString();
    }

    private static List<String> times(int n, String line) {
        List<String> lines = new ArrayList<>();
        // Builds n copies of one host command, so a chance-based action can be repeated in a
        // single run.
        for (int i = 0; i < n; i++) lines.add(line);
        return lines;
    }

    @Test
    void mainMenuShowsTogglesValuesAndActions(@TempDir Path world) {
        List<String> out = TestHost.start(world).run("/rallavo-config");
        for (String key : TOGGLES) assertHas(out, "\u00a7a\u00a7l[ON]{/rallavo-config toggle " + key + "}");
        // The default duration is 1000, so the four buttons set 950, 990, 1010 and 1050.
        assertHas(out, " \u00a7eDuree (jours): \u00a7f1000 \u00a7c[-50]{/rallavo-config set maxdays 950} \u00a7c[-10]"
            + "{/rallavo-config set maxdays 990} \u00a7a[+10]{/rallavo-config set maxdays 1010} \u00a7a[+50]{/rallavo-config set maxdays 1050}");
        assertHas(out, "[Apparitions]{/rallavo-config spawns}  \u00a7b\u00a7l[Status]{/rallavo-config status}  \u00a7c\u00a7l[Reset]{/rallavo-config reset}");
        assertHas(out, "Skin: \u00a77defaut");
    }

    @Test
    void togglesFlipTheirSettingAndChatOffSilencesTheHandlers(@TempDir Path world) {
        Host host = TestHost.start(world);
        // Time 600000 is day 26 (600000 / 24000 + 1), the phase in which crafting can draw the
        // craft line.
        host.run("/time set 600000", ":wait 1");
        // Phase 2: each craft says the craft line with chance 0.1 while chat is on; 0.9^150 < 2e-7.
        assertHas(host.run(times(150, ":craft rallavo:severed_limb").toArray(String[]::new)), "a quoi ca sert de crafter");
        for (String key : TOGGLES) {
            List<String> out = host.run("/rallavo-config toggle " + key);
            assertHas(out, "\u00a7c\u00a7l[OFF]{/rallavo-config toggle " + key + "}");
            // Silence is checked only for chat, right after its own toggle while the mod is still
            // on; the later toggles are checked only by their OFF button.
            if (key.equals("chat")) {
                assertLacks(host.run(times(150, ":craft rallavo:severed_limb").toArray(String[]::new)), "a quoi ca sert de crafter");
            }
        }
        // All seven toggles now read OFF in a fresh menu, so each flip was stored and not just
        // echoed.
        assertEquals(7, count(host.run("/rallavo-config"), "[OFF]{/rallavo-config toggle "));
    }

    @Test
    void setStoresEachValueInsideItsBounds(@TempDir Path world) {
        Host host = TestHost.start(world);
        // Each value sits on an edge of its accepted range, as the refusals below show, and the
        // skin keeps its spaces because the rest of the line is stored as the URL.
        List<String> out = host.run("/rallavo-config set startday 100", "/rallavo-config set maxdays 1",
            "/rallavo-config set spawnrate 200", "/rallavo-config set friendrate 0", "/rallavo-config set shadowrate 200",
            "/rallavo-config set intensity 10", "/rallavo-config set lifetime 6000", "/rallavo-config set skin http://a b/c d.png");
        for (String s : List.of("Jour de debut: 100", "Duree: 1 jours", "Taux spawn: 200%", "Taux amis: 0%", "Taux ombres: 200%",
                "Intensite: 10%", "Vie entite: 6000 ticks", "Skin defini: http://a b/c d.png")) assertHas(out, s);
        RallaVoConfig cfg = RallaVoConfig.get(host.level());
        assertEquals(List.of(100, 1, 200, 0, 200, 10, 6000), List.of(cfg.getStartDay(), cfg.getMaxDays(), cfg.getSpawnRate(),
            cfg.getFriendSpawnRate(), cfg.getShadowSpawnRate(), cfg.getEffectIntensity(), cfg.getEntityLifetime()));
        assertEquals("http://a b/c d.png", cfg.getCustomSkinUrl());
    }

    @Test
    void outOfBoundsValuesAndNonOperatorsAreRefused(@TempDir Path world) {
        Host host = TestHost.start(world);
        String before = settings(host);
        // Each of the seven numeric settings is tried one below and one above its range: startday
        // 1-100, maxdays 1-1000, spawnrate 10-200, friendrate and shadowrate 0-200, intensity
        // 10-200, lifetime 200-6000, so 14 refusals.
        List<String> out = host.run("/rallavo-config set startday 0", "/rallavo-config set startday 101",
            "/rallavo-config set maxdays 0", "/rallavo-config set maxdays 1001", "/rallavo-config set spawnrate 9",
            "/rallavo-config set spawnrate 201", "/rallavo-config set friendrate -1", "/rallavo-config set friendrate 201",
            "/rallavo-config set shadowrate -1", "/rallavo-config set shadowrate 201", "/rallavo-config set intensity 9",
            "/rallavo-config set intensity 201", "/rallavo-config set lifetime 199", "/rallavo-config set lifetime 6001");
        assertEquals(14, count(out, "\u00a7cInteger must not be"));
        assertEquals(before, settings(host));

        // Commands now run as the joined Bob, a non-operator: to him the command is not available
        // at all, so each of his four lines gets the parser's unknown-command error rather than a
        // menu.
        host.run(":join Bob", ":as Bob");
        out = host.run("/rallavo-config", "/rallavo-config toggle mod", "/rallavo-config set intensity 50", "/rallavo-config reset");
        assertEquals(4, count(out, "[Bob] \u00a7cUnknown or incomplete command"));
        assertLacks(out, "JUST ME - CONFIG");
        // Neither the out-of-range values nor Bob's commands changed any stored field.
        assertEquals(before, settings(host));
    }

    @Test
    void resetWritesTheDefaults(@TempDir Path world) {
        Host host = TestHost.start(world);
        // The snapshot of a fresh world serves as the defaults the reset must restore.
        String defaults = settings(host);
        // The changes cover numbers, the skin string and two toggles, so the reset must restore
        // every kind of field.
        host.run("/rallavo-config set maxdays 300", "/rallavo-config set intensity 50", "/rallavo-config set startday 3",
            "/rallavo-config set skin x", "/rallavo-config toggle chat", "/rallavo-config toggle mod");
        List<String> out = host.run("/rallavo-config reset");
        assertHas(out, "Config reinitalisee!");
        assertHas(out, "Duree (jours): \u00a7f1000 ");
        assertEquals(defaults, settings(host));
    }

    @Test
    void spawnsMenuShowsRatesPhasesAndLateGame(@TempDir Path world) {
        List<String> out = TestHost.start(world).run("/rallavo-config spawns");
        // The friend rate shows its default 100, and its -25 button points at 75.
        assertHas(out, " \u00a7eTaux amis corrompus %: \u00a7f100 \u00a7c[-25]{/rallavo-config set friendrate 75}");
        assertHas(out, " \u00a7eTaux ombres %: \u00a7f100 ");
        assertHas(out, "END: \u00a7fjour 950 - 1000");
        assertHas(out, "900-1000: \u00a7f\u00a7lAPOCALYPSE");
        assertHas(out, "[<< Retour]{/rallavo-config}");
    }

    @Test
    void statusShowsDayPhasesAndProgress(@TempDir Path world) {
        Host host = TestHost.start(world);
        // Time 22800000 is day 951 (22800000 / 24000 + 1), inside the END window of days 950-1000.
        host.run("/time set 22800000", ":wait 1");
        List<String> out = host.run("/rallavo-config status");
        assertHas(out, "Jour actuel: \u00a7f951 / 1000");
        assertHas(out, "Phase: \u00a7fEND");
        assertHas(out, "Mod actif: \u00a7aOUI");
        assertHas(out, "Joueurs en ligne: \u00a7f1");
        assertHas(out, "Phase calculee: \u00a74\u00a7lEND");
        // 951 of 1000 days gives 95.1 %, formatted with one decimal in the JVM's default locale.
        assertHas(out, "Progression: \u00a7f" + String.format("%.1f", 95.1f) + "%");
    }
}
