package com.rallavo.event;

import static com.rallavo.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

/** J28: animals and villagers within 30 blocks face the player and stop, freeze from phase 2, whisper; off with the mobs toggle. */
class MobStareHandlerTest {

    @Test
    void nearbyAnimalsAndVillagersStareStopFreezeAndWhisper(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run("/summon minecraft:cow 10 64 0", "/summon minecraft:villager -4 64 -6", "/summon minecraft:villager 3 64 5",
            "/summon minecraft:sheep 40 64 0", ":wait 3");
        Cow cow = one(host, Cow.class);
        assertFaces(cow, host.player());
        for (Villager v : host.level().m_45976_(Villager.class, new AABB(-50, 0, -50, 50, 100, 50))) assertFaces(v, host.player());
        assertEquals(0, one(host, Sheep.class).m_146908_(), "the sheep beyond 30 blocks is left alone");
        // Stopped every 3 ticks, the cow covers far less than the 7.5 blocks of 30 free ticks; a stroll
        // restarting in 6 of the 10 windows (chance 1/120 a tick) would be needed to reach 5: under 1e-7.
        assertTrue(walk(host, cow) < 5);
        host.run("/rallavo-config toggle mobs");
        assertTrue(walk(host, cow) > 7, "with the mobs toggle off the cow walks on");
        host.run("/rallavo-config toggle mobs");

        host.run("/time set 240000", ":wait 1"); // day 11: phase 1 turns the mobs, does not freeze them
        cow.m_20334_(1, 0, 0);
        host.run(":wait 3");
        assertNotEquals(0, cow.m_20184_().f_82479_);
        host.run("/time set 720000", ":wait 1"); // day 31: phase 2 freezes them
        cow.m_20334_(1, 0, 0);
        host.run(":wait 3");
        assertEquals(0, cow.m_20184_().f_82479_);
        // Whispers: one chance in 5 every 600 ticks, so 67 tries miss with 0.8^67 < 1e-6.
        assertHas(HostWaits.waitFor(host, "[Villageois] ...", 600, 40200), "\u00a78\u00a7o[Villageois] ...");

        host.run("/time set 1200000", ":wait 1"); // day 51: phase 3 sends them toward the player
        // Once the hostile JUST ME has killed the player he no longer teleports him away.
        HostWaits.waitUntil(host, o -> !host.player().m_6084_(), 100, 20000);
        host.run("/tp 0.5 64 0.5");
        for (int i = 0; i < 10; i++) host.run("/summon minecraft:villager " + (20 + i) + " 64 " + (2 * i - 10));
        List<Villager> far = host.level().m_45976_(Villager.class, new AABB(19, 0, -11, 30, 100, 9));
        // Each is sent at 15 % every 300 ticks, at 0.4 x its speed: a step of exactly 0.1 toward the player
        // (a stroll steps 0.25). The ten all miss it for 2700 ticks with 0.85^90 < 1e-6.
        Villager sent = null;
        for (int t = 0; t < 2700 && sent == null; t++) {
            List<Vec3> before = far.stream().map(Entity::m_20182_).toList();
            host.run(":wait 1");
            for (int i = 0; i < far.size(); i++) {
                Vec3 step = far.get(i).m_20182_().m_82546_(before.get(i));
                if (Math.abs(step.length() - 0.1) < 1e-6
                    && step.m_82526_(host.player().m_20182_().m_82546_(before.get(i)).m_82541_()) > 0.099) sent = far.get(i);
            }
        }
        assertNotNull(sent);
        // It walks on toward its spot 6-10 blocks from the player, at least 10 blocks off: 3 blocks in 30 ticks.
        float from = sent.m_20270_(host.player());
        host.run(":wait 30");
        assertEquals(3.0, from - sent.m_20270_(host.player()), 0.1);
    }

    private static <T extends Entity> T one(Host host, Class<T> type) {
        return host.level().m_45976_(type, new AABB(-100, 0, -100, 100, 100, 100)).get(0);
    }

    private static void assertFaces(Mob mob, Entity player) {
        double yaw = Math.toDegrees(Math.atan2(player.m_20189_() - mob.m_20189_(), player.m_20185_() - mob.m_20185_())) - 90;
        assertEquals(0, Math.IEEEremainder(mob.m_146908_() - yaw, 360), 5, mob + " faces the player");
    }

    /** Sends the mob toward a point 100 blocks off and returns how far it got in 30 ticks. */
    private static double walk(Host host, Mob mob) {
        Vec3 from = mob.m_20182_();
        mob.m_21573_().m_26519_(from.f_82479_ + 100, from.f_82480_, from.f_82481_, 1.0);
        host.run(":wait 30");
        return mob.m_20182_().m_82546_(from).length();
    }
}
