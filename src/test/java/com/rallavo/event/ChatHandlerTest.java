package com.rallavo.event;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.rallavo.TestHost;
import com.rallavo.world.RallaVoWorldData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/** J27 chat replies, ghost reactions and glitch lines; the keyword order. */
class ChatHandlerTest {
    private static final Pattern GHOST = Pattern.compile("^\\[Player\\] §[78]§o\\[(Alex|Thomas|Lucas|Hugo|Nathan)\\] \\.\\.\\.");
    private static final Pattern REPLY = Pattern.compile("^\\[Player\\] (§4§o(\\.\\.\\.|error|\\?|Je t'entends\\.|JUST ME\\.)|§4§k§oxxxxxxx)$");
    private static final Pattern GLITCH = Pattern.compile("^\\[Player\\] §4§k§l[a-z]{5,19}$");

    private static long matching(List<String> lines, Pattern p) { return lines.stream().filter(l -> p.matcher(l).find()).count(); }

    /** Seventy lines without a keyword, then the given waits. */
    private static List<String> chatter(Host host, String... waits) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 70; i++) lines.add("zzz " + i);
        lines.addAll(List.of(waits));
        return host.run(lines.toArray(new String[0]));
    }

    @Test
    void repliesComeLaterWithGhostsFromDayFourAndGlitchesButNotOnDayZero(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run("/time set 71999", ":wait 1");
        assertLacks(host.run("salut", ":wait 29"), "[Player] §4§oerror");
        assertHas(host.run(":wait 50"), "[Player] §4§oerror");

        // Each line gets one default reply 30-79 ticks on; ghost reactions at 0.3 a line and glitches at 0.2:
        // 70 lines miss them at 1.4e-11 and 1.6e-7.
        List<String> out = chatter(host, ":wait 29");
        assertEquals(0, matching(out, REPLY));
        List<String> replies = host.run(":wait 50");
        assertEquals(70, matching(replies, REPLY));
        out.addAll(replies);
        out.addAll(host.run(":wait 80"));
        assertTrue(matching(out, GHOST) > 0, "no ghost reaction on day 4");
        assertTrue(matching(out, GLITCH) > 0, "no glitch line");

        host.run("/time set 71000", ":wait 1");
        assertEquals(0, matching(chatter(host, ":wait 160"), GHOST));

        RallaVoWorldData.get(host.level()).setCurrentDay(0);
        out = host.run("salut", ":wait 80");
        assertEquals(0, matching(out, REPLY) + matching(out, GLITCH));
    }

    @Test
    void theFirstKeywordInTableOrderWins(@TempDir Path world) {
        Host host = TestHost.start(world);
        // Table order, not the message's: "oui" before "non"; keywords match inside words: "nom" in "nomade" before
        // "no"; accents are dropped: "desole".
        String[][] replies = {{"qui es tu", "I am me."}, {"non oui", "Bien."}, {"nomade", "error. JUST ME."}, {"désolé", "Trop tard."}};
        for (String[] r : replies) assertHas(host.run(r[0], ":wait 80"), "[Player] §4§o" + r[1]);
    }
}
