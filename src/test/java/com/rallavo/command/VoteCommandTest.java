/*
 * Drives /rallavo-vote with two players, Player and the joined Bob, and counts lines in the shared
 * output of a run. A broadcast line is seen once by each player, hence the counts of 2. Results
 * come either when every online player has voted or when 600 ticks have passed.
 */
package com.rallavo.command;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static com.rallavo.TestHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/**
 * J8 /rallavo-vote. The vote is static and shared by the JVM: each test first ends any running vote
 * with "/rallavo-vote results" and ends the one it starts.
 */
class VoteCommandTest {

    private static Host twoPlayers(Path world) {
        Host host = TestHost.start(world);
        // Ends any vote left running by an earlier test, since the vote outlives each host.
        host.run(":join Bob", "/rallavo-vote results");
        return host;
    }

    @Test
    void resultsComeWhenEveryPlayerHasVoted(@TempDir Path world) {
        Host host = twoPlayers(world);
        List<String> out = host.run("/rallavo-vote start");
        for (String name : List.of("Player", "Bob")) {
            // Each player sees a vote button for each of the two names, so each button line
            // appears twice.
            assertEquals(2, count(out, "[VOTER " + name + "] {/rallavo-vote for " + name + "}"));
        }
        out = host.run("/rallavo-vote for Bob");
        assertHas(out, "[Player] \u00a7aTu as vote pour \u00a7cBob");
        assertHas(out, "[Bob] \u00a7ePlayer a vote.");
        // Only one of the two players has voted, so no results yet.
        assertLacks(out, "RESULTATS");

        out = host.run(":as Bob", "/rallavo-vote for Bob");
        assertEquals(2, count(out, "RESULTATS DU VOTE"));
        // Two votes show as two bars; the timed test below shows one vote as one bar.
        assertEquals(2, count(out, " \u00a7eBob: \u00a7c|| \u00a7f(2 votes)"));
        assertEquals(2, count(out, "Bob a ete designe comme suspect !"));
        assertEquals(2, count(out, "...mais etait-ce le bon choix ?"));
        // Either twist begins with the scrambled <error>.
        assertEquals(2, count(out, "\u00a7k<error>\u00a7r"));
    }

    @Test
    void resultsComeAfter600TicksWithAReminderAt200Left(@TempDir Path world) {
        Host host = twoPlayers(world);
        host.run("/rallavo-vote start", "/rallavo-vote for Bob");
        assertLacks(host.run(":wait 399"), "10 secondes restantes");
        // Waited ticks 399 + 1 make 400, which is 200 before the 600-tick deadline.
        assertEquals(2, count(host.run(":wait 1"), "\u00a7c\u00a7l10 secondes restantes pour voter !"));
        assertLacks(host.run(":wait 199"), "RESULTATS");
        List<String> out = host.run(":wait 1");
        // 200 more ticks reach 600, so the results come although Bob never voted.
        assertEquals(2, count(out, "RESULTATS DU VOTE"));
        assertEquals(2, count(out, " \u00a7eBob: \u00a7c| \u00a7f(1 votes)"));
    }

    @Test
    void refusals(@TempDir Path world) {
        Host host = twoPlayers(world);
        assertHas(host.run("/rallavo-vote for Bob"), "Aucun vote en cours.");
        assertHas(host.run("/rallavo-vote results"), "Aucun vote.");
        // Bob, the non-operator, is refused with an argument error when he tries to start a vote.
        assertHas(host.run(":as Bob", "/rallavo-vote start"), "[Bob] \u00a7cIncorrect argument for command");
        assertHas(host.run(":as Player", "/rallavo-vote start"), "VOTE - QUI EST LE VRAI ?");
        // A second start while one runs is refused, and the results call then ends the running
        // vote so later tests start clean.
        assertHas(host.run("/rallavo-vote start"), "Un vote est deja en cours !");
        assertEquals(2, count(host.run("/rallavo-vote results"), "RESULTATS DU VOTE"));
    }
}
