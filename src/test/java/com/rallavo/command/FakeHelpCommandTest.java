/*
 * Runs /help once in each phase and checks the phase-specific lines, then turns the mod off and
 * expects the plain list alone.
 */
package com.rallavo.command;

import static com.rallavo.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/** J9 /help changes with the phase, and is a plain list with the mod off. */
class FakeHelpCommandTest {

    @Test
    void helpFollowsThePhase(@TempDir Path world) {
        Host host = TestHost.start(world);
        List<String> list = List.of("> /help", "[Player] --- Liste des commandes ---",
            "[Player] /rallavo-config - Configuration du mod", "[Player] /rallavo-vote start - Lancer un vote");
        List<String> out = host.run("/help");
        // The first four lines are the command echo and the plain list; the only line after them
        // is a grey ellipsis.
        assertEquals(list, out.subList(0, 4));
        assertEquals(List.of("[Player] \u00a78\u00a7o..."), out.subList(4, out.size()));
        // Times 240000, 600000 and 1200000 are days 11, 26 and 51, each in a later phase than the
        // one before.
        host.run("/time set 240000", ":wait 1");
        assertHas(host.run("/help"), "...il y a d'autres commandes... mais elles ne t'aideront pas.");
        host.run("/time set 600000", ":wait 1");
        assertHas(host.run("/help"), "\u00a7c/kill - \u00a74\u00a7obonne idee.");
        host.run("/time set 1200000", ":wait 1");
        out = host.run("/help");
        assertHas(out, "\u00a74Personne ne peut t'aider.");
        // In the hostile phase /help also plays a heartbeat sound to the player.
        assertHas(out, "[Player] sound minecraft:entity.warden.heartbeat");

        host.run("/rallavo-config toggle mod");
        // With the mod off the output is exactly the echo and the list, with no extra line.
        assertEquals(list, host.run("/help"));
    }
}
