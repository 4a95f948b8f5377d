package com.rallavo.entity;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.rallavo.TestHost;
import com.rallavo.init.ModEntities;
import com.rallavo.init.ModItems;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.host.Host;

/** J14 JUST ME in each phase, played from the host, and its damage rule by phase. */
class RallaVoEntityTest {

    private static List<RallaVoEntity> justMes(Host host) {
        return host.level().m_45976_(RallaVoEntity.class, new AABB(-1000, -64, -1000, 1000, 320, 1000));
    }

    private static String[] repeat(int times, String... lines) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < times; i++) Collections.addAll(all, lines);
        return all.toArray(String[]::new);
    }

    @Test
    void watchesFromAfarThenFollowsAsAFriend(@TempDir Path world) {
        Host host = TestHost.start(world);
        ServerPlayer player = host.player();
        List<String> out = host.run("/summon rallavo:just_me ~ ~ ~2", ":attack", ":wait 1");
        assertHas(out, "attacks rallavo:just_me#");
        assertHas(out, ": refused, health 200.0");
        assertHas(out, "sound minecraft:entity.enderman.teleport at (0.5, 64.0, 2.5)");
        assertHas(out, "minecraft:large_smoke x30");
        for (RallaVoEntity me : justMes(host)) {
            assertTrue(me.m_20270_(player) >= 40 && me.m_20270_(player) < 55, me.toString());
        }

        // Day 11 at night: FRIENDLY; each one talks at once and every 600-999 ticks (4 times in 3000), walks up,
        // and at its 3000th tick lights a torch.
        out = host.run("/time set 253000", ":wait 3000", ":attack");
        assertTrue(count(out, "[Player] \u00a7a\u00a7o") >= 8, String.join("\n", out));
        assertHas(out, "\u00a7a\u00a7o...il a place une torche pour toi...");
        assertHas(out, "minecraft:air -> minecraft:torch");
        assertHas(out, ": refused, health 200.0");
        for (RallaVoEntity me : justMes(host)) {
            assertEquals(RallaVoEntity.Phase.FRIENDLY, me.getCurrentPhase());
            assertTrue(me.m_20270_(player) < 4, me.toString());
        }
    }

    @Test
    void actsCreepyAndGivesItsGifts(@TempDir Path world) {
        Host host = TestHost.start(world);
        host.run(repeat(60, "/summon rallavo:just_me ~ ~ ~2"));
        // Day 26, CREEPY: each of the 61 acts at once, then every 300-799 ticks, so 2400 ticks give at least
        // 61 x 3 = 183 actions even if the player, respawned within 20 ticks, lies dead for 800 of them; a
        // severed limb or a friend head is 9 % of them: all miss with 0.91^183 < 4e-8, a hit (15 %) < 1e-12.
        List<String> out = host.run("/time set 600000");
        out.addAll(host.run(repeat(120, ":wait 20", ":respawn")));
        out.addAll(host.run(":attack"));
        assertHas(out, "hurt 6.0 by mob Just Me");
        assertHas(out, "\u00a7c\u00a7oJUST ME t'a donne quelque chose...");
        assertHas(out, "sound minecraft:entity.enderman.teleport");
        assertHas(out, "\u00a74\u00a7oHahaha...");
        assertHas(out, ": hurt, health 199.9");
        boolean limbOrHead = false;
        for (int i = 0; i < 36; i++) {
            var item = host.player().m_150109_().m_8020_(i).m_41720_();
            limbOrHead |= item == ModItems.SEVERED_LIMB || item == ModItems.FRIEND_HEAD;
        }
        assertTrue(limbOrHead);
    }

    @Test
    void chasesAndHitsWhenHostileAndAtTheEnd(@TempDir Path world) {
        // HOSTILE (day 51): JUST ME, 40-55 away, walks up or steps behind at tick 100 and hits by tick 120,
        // before its second action (tick 152 or later); a first action that sends the player far is undone by /tp.
        Host hostile = TestHost.start(world.resolve("hostile"));
        hostile.run("/time set 1200000");
        List<String> out = hostile.run(repeat(20, ":wait 10", "/tp 0.5 64 0.5"));
        assertHas(out, "hurt 12.0 by mob Just Me");
        // END (day 951): likewise by tick 50, before tick 52; only the 2-4 more that LateGameHandler adds every
        // 1000 ticks may send the player off in ticks 41-50 (< 0.5 %), and 55 more 10-tick chances follow.
        Host end = TestHost.start(world.resolve("end"));
        end.run("/time set 22800000");
        out = end.run(repeat(60, ":wait 10", "/tp 0.5 64 0.5"));
        assertHas(out, "hurt 20.0 by mob Just Me");
    }

    @Test
    void damageIsRefusedUntilCreepyThenCutToATenthAndTheDarkEyeDropsInHostileAndEnd(@TempDir Path world) {
        Host host = TestHost.start(world);
        for (RallaVoEntity.Phase phase : RallaVoEntity.Phase.values()) {
            boolean hurts = phase.ordinal() >= 2;
            RallaVoEntity me = ModEntities.JUST_ME.m_20615_(host.level());
            me.setPhase(phase);
            assertEquals(hurts, me.m_6469_(DamageSource.GENERIC, 20));
            assertEquals(hurts, me.m_6469_(DamageSource.playerAttack(host.player()), 20));
            assertEquals(hurts ? 196f : 200f, me.getHealth(), 1e-3);
            me.m_6469_(DamageSource.playerAttack(host.player()), 2000);
            List<String> out = host.run(":wait 0");
            assertEquals(hurts ? 2 : 0, count(out, "\u00a74\u00a7oHahaha..."), phase.name());
            assertEquals(phase.ordinal() >= 3 ? 1 : 0, count(out, "rallavo:dark_eye"), phase.name());
        }
    }
}
