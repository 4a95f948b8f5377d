/*
 * Round-trips the world progress through a tag and checks that loading an empty tag or an
 * out-of-range phase ordinal still gives a usable object: day 0, the WATCHING phase, not finished.
 */
package com.rallavo.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallavo.entity.RallaVoEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;

class RallaVoWorldDataTest {

    @Test
    void progressSurvivesSaveAndLoad() {
        RallaVoWorldData data = new RallaVoWorldData();
        data.setCurrentDay(42);
        data.setRallaVoSpawned(true);
        data.setCurrentPhase(RallaVoEntity.Phase.CREEPY);
        // Two calls give a count of 2; the count holds no list of which pages were read.
        data.addJournalPage();
        data.addJournalPage();
        data.setModFinished(true);

        RallaVoWorldData back = RallaVoWorldData.load(data.m_7176_(new CompoundTag()));

        assertEquals(42, back.getCurrentDay());
        assertTrue(back.isRallaVoSpawned());
        assertEquals(RallaVoEntity.Phase.CREEPY, back.getCurrentPhase());
        assertEquals(2, back.getJournalPagesFound());
        assertTrue(back.isModFinished());
    }

    @Test
    void absentKeysAndAPhaseOrdinalPastTheLastLoadSafely() {
        RallaVoWorldData empty = RallaVoWorldData.load(new CompoundTag());
        assertEquals(0, empty.getCurrentDay());
        assertEquals(RallaVoEntity.Phase.WATCHING, empty.getCurrentPhase());
        assertFalse(empty.isModFinished());

        CompoundTag tag = new CompoundTag();
        // 99 is past the last ordinal, so load must clamp it, and the expected result is the last
        // phase, END.
        tag.m_128405_("CurrentPhase", 99);
        assertEquals(RallaVoEntity.Phase.END, RallaVoWorldData.load(tag).getCurrentPhase());
    }
}
