/*
 * Checks the mod end to end through the host in three ways: a separate JVM fed commands on
 * standard input, an in-process host whose registries, entity attributes and event-bus listeners
 * are inspected, and two hosts opened one after the other on the same world folder to see that
 * settings and progress persist. Each test gets its own temporary world folder.
 */
package com.rallavo;

import static com.rallavo.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.rallavo.init.ModEntities;
import com.rallavo.world.RallaVoWorldData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.host.Host;

/** J1 the mod loads from the host's start; J36 settings and progress survive a restart. */
class HostStartTest {

    @Test
    void modLoadsFromTheHostStart(@TempDir Path world) throws Exception {
        // The child runs Host's main with this JVM's own java binary and classpath, so it loads
        // the same mod and test classes; stderr is merged so startup errors land in the asserted
        // output.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), Host.class.getName(), world.toString())
            .redirectErrorStream(true).start();
        p.getOutputStream().write("/rallavo-config\n/rallavo-vote results\n/help\n:quit\n".getBytes(StandardCharsets.UTF_8));
        // The script ends with :quit and standard input is then closed, so the child gets no
        // further commands.
        p.getOutputStream().close();
        // All output is read before waitFor, so a full output pipe cannot stall the child while
        // the test waits for it to exit.
        List<String> out = List.of(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n"));
        assertEquals(0, p.waitFor());

        assertHas(out, "JUST ME mod initialized... il arrive.");
        // These counts match the ids listed in the next test: six sounds, ten items and nine
        // entity types.
        assertHas(out, "Registered for rallavo: 6 sound events, 10 items, 9 entity types");
        assertHas(out, "[ON]{/rallavo-config toggle mod}");
        assertHas(out, "Aucun vote.");
        assertHas(out, "--- Liste des commandes ---");
    }

    @Test
    void registriesAttributesAndHandlersAreInPlace(@TempDir Path world) throws Exception {
        TestHost.start(world);
        for (String id : List.of("just_me", "shadow", "ghost_friend", "corrupted_friend", "observer", "doppelganger",
                "crawler", "mimic", "phantom_shadow")) {
            assertNotNull(Registry.ENTITY_TYPE.get(new ResourceLocation("rallavo", id)), id);
        }
        for (String id : List.of("blood_bottle", "severed_limb", "friend_head", "journal_page", "journal_page_2",
                "journal_page_3", "journal_page_4", "journal_page_5", "dark_eye", "mirror")) {
            assertNotNull(Registry.ITEM.get(new ResourceLocation("rallavo", id)), id);
        }
        for (String id : List.of("rallavo_ambient", "rallavo_laugh", "rallavo_whisper", "rallavo_scream",
                "ambiance_static", "ambiance_distortion")) {
            // Each sound event's string form must be its full id, so the object registered under
            // that name carries the same name.
            assertEquals("rallavo:" + id, Registry.SOUND_EVENT.get(new ResourceLocation("rallavo", id)).toString());
        }
        LivingEntity justMe = ModEntities.JUST_ME.m_20615_(null);
        // JUST ME is built from its registered type; its max health must be 200 and the attribute
        // read through f_22277_ must be 120.
        assertEquals(200.0, justMe.getMaxHealth());
        assertEquals(120.0, justMe.m_21051_(Attributes.f_22277_).getValue());

        // The host's event bus keeps its subscribers in a private listeners field, read here by
        // reflection; each listener in turn holds its handler Method in a private field named
        // method.
        Field f = IEventBus.class.getDeclaredField("listeners");
        f.setAccessible(true);
        Set<String> ticked = new HashSet<>();
        for (Object l : (List<?>) f.get(MinecraftForge.EVENT_BUS)) {
            Field mf = l.getClass().getDeclaredField("method");
            mf.setAccessible(true);
            Method m = (Method) mf.get(l);
            // A handler counts as ticking when its first parameter's class name contains
            // TickEvent; the set collects declaring classes by simple name.
            if (m.getParameterTypes()[0].getName().contains("TickEvent")) ticked.add(m.getDeclaringClass().getSimpleName());
        }
        // containsAll lets other handlers subscribe too; only the eight named ones must each have
        // a tick listener.
        assertTrue(ticked.containsAll(List.of("WorldEventHandler", "AmbianceHandler", "ChatHandler", "MobStareHandler",
            "SubtleHorrorHandler", "GameplayHorrorHandler", "MultiplayerHorrorHandler", "LateGameHandler")), ticked.toString());
    }

    @Test
    void settingsAndProgressSurviveARestart(@TempDir Path world) throws IOException {
        Host first = TestHost.start(world);
        // maxdays 300, time 30000 and one waited tick give day 2 and time 30001; :use spends the
        // given journal page so one page counts as found, and :quit ends this host before the
        // second opens the same world.
        first.run("/rallavo-config set maxdays 300", "/time set 30000", ":wait 1", "/give Player rallavo:journal_page", ":use", ":quit");

        Host second = TestHost.start(world);
        // Day 2 of 300 shows the maxdays setting came back from disk rather than the default 1000.
        assertHas(second.run("/rallavo-config status"), "Jour actuel: \u00a7f2 / 300");
        assertEquals(1, RallaVoWorldData.get(second.level()).getJournalPagesFound());
        assertEquals(30001, second.level().m_46468_());
    }
}
