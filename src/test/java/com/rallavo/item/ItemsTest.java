/*
 * Each test starts a host on a fresh temporary world, gives the player an item, selects a hotbar
 * slot and uses it, then checks the lines the host printed and, where the item changes state, the
 * world data or the entities it placed. The § codes in the expected lines are Minecraft's colour
 * and style codes, so lines must match with them included.
 */
package com.rallavo.item;

import static com.rallavo.TestHost.assertHas;
import static com.rallavo.TestHost.assertLacks;
import static com.rallavo.TestHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import com.rallavo.entity.RallaVoEntity;
import com.rallavo.world.RallaVoWorldData;
import com.rallavo.TestHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.phys.AABB;
import net.minecraftforge.host.Host;

/** J10 blood bottle, J11 journal page, J12 mirror, J13 the plain items, each used from the host. */
class ItemsTest {

    @Test
    void bloodBottleGivesNauseaAndBlindnessAndIsUsedUp(@TempDir Path world) {
        // A single bottle is given and used, so using it empties the hand.
        List<String> out = TestHost.start(world).run("/give Player rallavo:blood_bottle", ":select 0", ":use");
        assertHas(out, "[Player] tooltip \u00a74Une bouteille remplie de sang");
        assertHas(out, "[Player] tooltip \u00a78\u00a7oCa ne sent pas bon...");
        assertHas(out, "used rallavo:blood_bottle: CONSUME, holds empty");
        // Nausea II means amplifier 1; 200 ticks is 10 seconds at 20 ticks a second.
        assertHas(out, "effect minecraft:nausea II 200 ticks");
        assertHas(out, "effect minecraft:blindness I 60 ticks");
        assertHas(out, "\u00a74\u00a7o...Le gout du sang. Son sang.");
    }

    @Test
    void journalPageCountsEachReadAndTellsTheWholeStoryFromTheFifth(@TempDir Path world) {
        Host host = TestHost.start(world);
        // One page read four times, so all counts below come from re-reading the same page.
        List<String> out = host.run("/give Player rallavo:journal_page", ":select 0", ":use", ":use", ":use", ":use");
        assertHas(out, "[Player] tooltip \u00a78Page 1 du journal");
        assertHas(out, "[Player] tooltip \u00a77\u00a7oClic droit pour lire");
        // Each read prints the day 1 header, so four reads give four headers.
        assertEquals(4, count(out, "[Player] \u00a77\u00a7o=== Journal - Jour 1 ==="));
        // Eight bare "[Player] " lines from four reads means each read sends two empty lines.
        assertEquals(8, out.stream().filter("[Player] "::equals).count());
        assertLacks(out, "Tu connais toute l'histoire");
        // The world counter goes up on every read, not once per distinct page.
        assertEquals(4, RallaVoWorldData.get(host.level()).getJournalPagesFound());

        // Reads five and six each send the full-story line, and the page is not consumed.
        out = host.run(":use", ":use");
        assertEquals(2, count(out, "\u00a74\u00a7o...Tu connais toute l'histoire. Il sait que tu sais."));
        assertHas(out, "holds 1 rallavo:journal_page");
        assertEquals(6, RallaVoWorldData.get(host.level()).getJournalPagesFound());

        // Each of the five texts has its page.
        out = host.run("/give Player rallavo:journal_page_3", ":select 1", ":use");
        assertHas(out, "[Player] tooltip \u00a78Page 3 du journal");
        assertHas(out, "[Player] \u00a77\u00a7o=== Journal - Jour 8 ===");
    }

    @Test
    void mirrorShowsJustMeBehindThenBreaksAndAnotherWaits600Ticks(@TempDir Path world) {
        Host host = TestHost.start(world);
        // Two mirrors, so the second can test the cooldown once the first has broken.
        List<String> out = host.run("/give Player rallavo:mirror 2", ":select 0", ":look 90 0", ":use");
        assertHas(out, "\u00a78\u00a7oTu regardes dans le miroir...");
        assertHas(out, "effect minecraft:slowness IV 40 ticks");
        assertHas(out, "\u00a7c\u00a7o...ton reflet te sourit. Mais tu ne souris pas.");
        assertHas(out, "\u00a74\u00a7o...il y a quelqu'un derriere toi dans le reflet.");
        assertHas(out, "[level] + rallavo:just_me#");
        assertHas(out, "sound minecraft:entity.enderman.stare volume 0.80 pitch 0.30");
        assertHas(out, "sound minecraft:block.glass.break volume 0.50 pitch 0.50");
        assertHas(out, "particles minecraft:soul x10");
        assertHas(out, "\u00a74\u00a7oLe miroir se brise dans tes mains.");
        assertHas(out, "used rallavo:mirror: CONSUME, holds empty");
        // Facing -x (yaw 90), 3 blocks behind is x + 3; it faces away (yaw 270).
        RallaVoEntity me = host.level().m_45976_(RallaVoEntity.class, new AABB(3, 63, 0, 4, 65, 1)).get(0);
        // A fresh world is on day 1, whose phase is WATCHING, so CREEPY comes from the mirror, not
        // from the day.
        assertEquals(RallaVoEntity.Phase.CREEPY, me.getCurrentPhase());
        // 270 is the player's yaw of 90 plus 180.
        assertEquals(270f, me.m_146908_());

        // The second mirror is a different stack but is still blocked, so the cooldown applies to
        // the item kind.
        assertHas(host.run(":select 1", ":use"), "cannot use rallavo:mirror: on cooldown for 600 ticks");
        // 600 - 599 leaves 1 tick.
        assertHas(host.run(":wait 599", ":use"), "on cooldown for 1 ticks");
        assertHas(host.run(":wait 1", ":use"), "used rallavo:mirror: CONSUME, holds empty");
    }

    @Test
    void severedLimbFriendHeadAndDarkEyeArePlainItemsThatGiveGives(@TempDir Path world) {
        // The first two selects only move the hand; only the dark eye in slot 2 is used.
        List<String> out = TestHost.start(world).run("/give Player rallavo:severed_limb", "/give Player rallavo:friend_head",
            "/give Player rallavo:dark_eye", ":select 0", ":select 1", ":select 2", ":use");
        assertHas(out, "holds 1 rallavo:severed_limb");
        assertHas(out, "holds 1 rallavo:friend_head");
        assertHas(out, "holds 1 rallavo:dark_eye");
        assertLacks(out, "tooltip");
        // PASS leaves the stack untouched: the eye has no use action.
        assertHas(out, "used rallavo:dark_eye: PASS, holds 1 rallavo:dark_eye");
    }
}
