package com.rallavo.event;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.host.Host;

/** J30: sounds behind, whispers, steps, the floor collapsing, the ruin's journal chest, tossed items coming back. */
class GameplayHorrorHandlerTest {

    @Test
    void soundsCollapseRuinAndCursedItems(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run("/rallavo-config set intensity 200", "/rallavo-config toggle mobs", "/rallavo-config toggle sounds",
            "/rallavo-config toggle horror", "/time set 720000", ":wait 1"); // day 31, phase 2

        // A toss is cursed at 15 %: 100 tosses all miss with 0.85^100 < 1e-7. It comes back 100-299 ticks later.
        List<String> tosses = new ArrayList<>();
        for (int i = 0; i < 100; i++) tosses.addAll(List.of("/give Player minecraft:bone", ":toss"));
        List<String> tossed = host.run(tosses.toArray(String[]::new));
        assertHas(tossed, "\u00a78\u00a7o...tu ne peux pas t'en debarrasser...");
        // A cursed toss is cancelled: its bone does not stay on the ground as well as come back.
        assertEquals(100, count(tossed, "\u00a78\u00a7o...tu ne peux pas t'en debarrasser...") + count(tossed, "[level] + minecraft:item#"));
        List<String> out = host.run(":wait 300");
        assertHas(out, "\u00a74\u00a7o...\u00a74\u00a7oBone est revenu dans ton inventaire...");
        assertTrue(IntStream.range(0, 36).mapToObj(i -> host.player().m_150109_().m_8020_(i).toString())
            .anyMatch(s -> s.endsWith(" minecraft:bone \"\u00a74\u00a7oBone\"")));

        // Intensity 200 doubles each chance; the periods given miss all of these with a chance under 1e-6:
        // steps 20 % x 62 periods of 80, the breaking line 12 % x 108 of 600, whispers 30 % x 39 of 1000,
        // the ruin 16 % x 80 of 10000, the collapse 20 % x 62 of 3000. The day is set back after each wait.
        HostWaits.waitUntil(host, o -> o.stream().anyMatch(l -> l.startsWith("[level] sound minecraft:entity.zombie.step at (0.5, ")
            && l.endsWith("volume 0.15 pitch 0.50")), 80, 4960); // behind: the player faces +z
        HostWaits.waitFor(host, "\u00a78\u00a7o...quelqu'un casse des blocs derriere toi...", 600, 64800);
        HostWaits.waitUntil(host, o -> o.stream().anyMatch(l -> l.matches(".*\u00a78\u00a7o\\.\\.\\.(psst|par ici|viens|aide moi|\u00a7k\u00a7ojustme\u00a7r)\\.\\.\\.")),
            1000, 39000);
        out = HostWaits.waitFor(host, "\u00a78\u00a7o...une structure est apparue au loin...", 10000, 800000, "/time set 720000");
        Matcher m = Pattern.compile("block (-?\\d+) (-?\\d+) (-?\\d+) minecraft:air -> minecraft:chest").matcher(String.join("\n", out));
        ChestBlockEntity chest = null; // the ruin's, not a mimic's
        while (m.find()) {
            if (host.level().m_7702_(new BlockPos(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)))) instanceof ChestBlockEntity c && !c.m_8020_(0).m_41619_()) chest = c;
        }
        assertNotNull(chest);
        CompoundTag book = chest.m_8020_(0).getTag();
        assertEquals("\u00a74Journal corrompu", book.m_128461_("title"));
        assertEquals(6, ((ListTag) book.get("pages")).size());
        assertEquals("3 minecraft:bone", chest.m_8020_(3).toString());
        assertEquals("5 minecraft:rotten_flesh", chest.m_8020_(5).toString());
        assertEquals("1 minecraft:skeleton_skull \"\u00a74Alex\"", chest.m_8020_(8).toString());

        host.run("/time set 1200000"); // day 51, phase 3
        HostWaits.waitFor(host, "\u00a74\u00a7o...le sol s'effondre !", 3000, 186000, "/time set 1200000");
    }
}
