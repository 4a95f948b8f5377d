/*
 * Helpers that build an in-process Host on a test's world folder and assert on the lines a run
 * returns.
 */
package com.rallavo;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.host.Host;

/** Starts the host in process, as the program joins the mod, and reads what it printed. */
public final class TestHost {
    private TestHost() { }

    public static Host start(Path world) { return start(world, "Player"); }

    public static Host start(Path world, String player) {
        // Whatever the host writes to this stream is discarded; tests assert on the lines that run
        // returns.
        return new Host(world, player, new PrintStream(OutputStream.nullOutputStream()));
    }

    public static long count(List<String> lines, String text) {
        // Substring match: a line counts if it contains the text anywhere, and a line with two
        // copies still counts once.
        return lines.stream().filter(l -> l.contains(text)).count();
    }

    public static void assertHas(List<String> lines, String text) {
        // On failure every line is dumped, so the report shows what the host actually printed.
        if (count(lines, text) == 0) fail("No line contains \"" + text + "\" in:\n" + String.join("\n", lines));
    }

    public static void assertLacks(List<String> lines, String text) {
        if (count(lines, text) > 0) fail("A line contains \"" + text + "\" in:\n" + String.join("\n", lines));
    }
}
