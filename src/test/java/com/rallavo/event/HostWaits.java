package com.rallavo.event;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.rallavo.TestHost;

import net.minecraftforge.host.Host;

/** Runs the host by chunks of ticks until what it printed shows an event, for the handlers' long periods. */
final class HostWaits {
    private HostWaits() { }

    static List<String> waitFor(Host host, String text, int chunk, int maxTicks, String... after) {
        return waitUntil(host, out -> TestHost.count(out, text) > 0, chunk, maxTicks, after);
    }

    /** Waits chunk ticks at a time, then runs the lines after, until the lines printed meanwhile pass; fails past maxTicks. */
    static List<String> waitUntil(Host host, Predicate<List<String>> done, int chunk, int maxTicks, String... after) {
        List<String> out = new ArrayList<>();
        for (int t = 0; t < maxTicks; t += chunk) {
            out.addAll(host.run(":wait " + chunk));
            out.addAll(host.run(after));
            if (done.test(out)) return out;
        }
        return fail("Not seen within " + maxTicks + " ticks");
    }
}
