package com.rallavo.event;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.host.Host;

/** J26 ambient sounds, subliminal titles and the heartbeat near JUST ME; nothing with the sounds toggle off. */
class AmbianceHandlerTest {
    /** The six ambient sounds, each at its own volume and pitch. */
    private static final Pattern AMBIENT = Pattern.compile("^\\[level\\] sound minecraft:(ambient.cave .* volume 0.60 pitch 0.50"
        + "|entity.ghast.ambient .* volume 0.20 pitch 0.30|entity.warden.heartbeat .* volume 0.30 pitch 0.80"
        + "|block.sculk_shrieker.shriek .* volume 0.15 pitch 0.40|entity.warden.nearby_closest .* volume 0.15 pitch 0.50"
        + "|entity.enderman.stare .* volume 0.15 pitch 0.50)$");
    /** The heartbeat at the player: never the ambient one's pitch 0.80, which it only has at 21 blocks. */
    private static final Pattern HEARTBEAT = Pattern.compile("^\\[level\\] sound minecraft:entity.warden.heartbeat .* pitch (?!0.80)");

    private static long matching(List<String> lines, Pattern p) { return lines.stream().filter(l -> p.matcher(l).find()).count(); }

    @Test
    void soundsTitlesAndHeartbeatStopWithTheSoundsToggle(@TempDir Path world) {
        Host host = TestHost.start(world);
        // Day 12 (phase 1) at intensity 200: a subtitle at 0.4 a 800th tick (30 draws, 2e-7 to miss), an ambient sound
        // at 0.4 a 300th; the friendly JUST ME follows the player within 30 blocks, where the heartbeat beats each 40th tick.
        List<String> out = host.run("/rallavo-config set intensity 200", "/time set 264000", ":wait 24000");
        assertHas(out, "[Player] title times 2/12/3");
        assertHas(out, "[Player] subtitle \"");
        assertTrue(matching(out, AMBIENT) > 0, "no ambient sound");
        assertTrue(matching(out, HEARTBEAT) > 0, "no heartbeat");

        out = host.run("/rallavo-config toggle sounds", ":wait 1600");
        assertLacks(out, "subtitle");
        assertEquals(0, matching(out, AMBIENT));
        assertEquals(0, matching(out, HEARTBEAT));
    }
}
