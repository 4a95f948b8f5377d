/*
 * Tests the settings object with no world: setters clamp each value to its bounds, getPhaseForDay
 * maps a day to a phase index counted from the start day, and writing to a tag and loading it back
 * keeps every field. Loading an empty tag must give the defaults, so a missing key never leaves a
 * field unset.
 */
package com.rallavo.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;

class RallaVoConfigTest {

    @Test
    void settersClampToTheirBounds() {
        RallaVoConfig cfg = new RallaVoConfig();
        // Each out-of-range value lands on the nearer bound: start day 1..100, max days 1..1000,
        // spawn rate from 10, friend rate from 0, shadow rate up to 200, effect intensity from 10,
        // lifetime 200..6000.
        cfg.setStartDay(0);
        assertEquals(1, cfg.getStartDay());
        cfg.setStartDay(150);
        assertEquals(100, cfg.getStartDay());
        cfg.setMaxDays(0);
        assertEquals(1, cfg.getMaxDays());
        cfg.setMaxDays(5000);
        assertEquals(1000, cfg.getMaxDays());
        cfg.setSpawnRate(5);
        assertEquals(10, cfg.getSpawnRate());
        cfg.setSpawnRate(300);
        assertEquals(200, cfg.getSpawnRate());
        cfg.setFriendSpawnRate(-1);
        assertEquals(0, cfg.getFriendSpawnRate());
        cfg.setShadowSpawnRate(201);
        assertEquals(200, cfg.getShadowSpawnRate());
        cfg.setEffectIntensity(9);
        assertEquals(10, cfg.getEffectIntensity());
        cfg.setEntityLifetime(100);
        assertEquals(200, cfg.getEntityLifetime());
        cfg.setEntityLifetime(7000);
        assertEquals(6000, cfg.getEntityLifetime());
    }

    @Test
    void phaseCountsDaysFromTheStartDay() {
        RallaVoConfig cfg = new RallaVoConfig();
        // With start day 1, the phase index steps up after days 10, 25, 50 and 950, and day 0,
        // before the start, gives -1.
        int[][] dayPhase = {{0, -1}, {1, 0}, {10, 0}, {11, 1}, {25, 1}, {26, 2}, {50, 2}, {51, 3}, {950, 3}, {951, 4}};
        for (int[] dp : dayPhase) assertEquals(dp[1], cfg.getPhaseForDay(dp[0]), "day " + dp[0]);

        // A start day of 5 shifts every boundary by 4: day 30 counts as 26 (phase 2) and day 955
        // as 951 (phase 4).
        cfg.setStartDay(5);
        assertEquals(-1, cfg.getPhaseForDay(4));
        assertEquals(0, cfg.getPhaseForDay(5));
        assertEquals(2, cfg.getPhaseForDay(30));
        assertEquals(4, cfg.getPhaseForDay(955));
    }

    @Test
    void settingsSurviveSaveAndLoad() {
        RallaVoConfig cfg = new RallaVoConfig();
        cfg.setModEnabled(false);
        cfg.setStartDay(7);
        cfg.setMaxDays(300);
        cfg.setSpawnRate(150);
        cfg.setFriendSpawnRate(0);
        cfg.setShadowSpawnRate(30);
        cfg.setEffectIntensity(40);
        // The value contains a space, so the round trip must keep the string exactly as set.
        cfg.setCustomSkinUrl("http://example.test/skin a.png");
        cfg.setEntityLifetime(1200);
        cfg.setChatMessages(false);
        cfg.setAmbientSounds(false);
        cfg.setBlockChanges(false);
        cfg.setMobStaring(false);
        cfg.setMenuGlitch(false);
        cfg.setSubtleHorror(false);

        // m_7176_ fills the given tag and returns it, and load reads that same tag back.
        RallaVoConfig back = RallaVoConfig.load(cfg.m_7176_(new CompoundTag()));

        assertFalse(back.isModEnabled());
        assertEquals(7, back.getStartDay());
        assertEquals(300, back.getMaxDays());
        assertEquals(150, back.getSpawnRate());
        assertEquals(0, back.getFriendSpawnRate());
        assertEquals(30, back.getShadowSpawnRate());
        assertEquals(40, back.getEffectIntensity());
        assertEquals("http://example.test/skin a.png", back.getCustomSkinUrl());
        assertEquals(1200, back.getEntityLifetime());
        // All six flags were set false, so any flag that comes back true fails the test.
        assertFalse(back.isChatMessages() || back.isAmbientSounds() || back.isBlockChanges()
            || back.isMobStaring() || back.isMenuGlitch() || back.isSubtleHorror());
    }

    @Test
    void absentKeysLoadTheDefaults() {
        RallaVoConfig cfg = RallaVoConfig.load(new CompoundTag());
        assertEquals(1, cfg.getStartDay());
        assertEquals(1000, cfg.getMaxDays());
        assertEquals(100, cfg.getSpawnRate());
        assertEquals(100, cfg.getFriendSpawnRate());
        assertEquals(100, cfg.getShadowSpawnRate());
        assertEquals(100, cfg.getEffectIntensity());
        assertEquals("", cfg.getCustomSkinUrl());
        assertEquals(900, cfg.getEntityLifetime());
        // An empty tag turns all six flags on.
        assertTrue(cfg.isChatMessages() && cfg.isAmbientSounds() && cfg.isBlockChanges()
            && cfg.isMobStaring() && cfg.isMenuGlitch() && cfg.isSubtleHorror());
    }
}
