/*
 * Keeps per-world story progress as saved data: the current day, whether the entity has spawned,
 * its Phase, journal pages found, the player's choice and whether the mod has finished. load and
 * m_7176_ map each field to a tag key, with the phase kept as its enum ordinal. get fetches the
 * single instance for a level from m_8895_ under DATA_NAME. Each mutator calls m_77762_ after
 * changing state.
 */
package com.rallavo.world;

import com.rallavo.entity.RallaVoEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RallaVoWorldData extends SavedData {
    private static final String DATA_NAME = "rallavo_world_data";
    
    private int currentDay = 0;
    private boolean rallaVoSpawned = false;
    private RallaVoEntity.Phase currentPhase = RallaVoEntity.Phase.WATCHING;
    private int journalPagesFound = 0;
    private boolean playerMadeChoice = false;
    private boolean choseToContinue = false;
    private boolean modFinished = false;
    
    public static RallaVoWorldData load(CompoundTag tag) {
        RallaVoWorldData data = new RallaVoWorldData();
        data.currentDay = tag.m_128451_("CurrentDay");
        data.rallaVoSpawned = tag.m_128471_("RallaVoSpawned");
        // The stored ordinal is capped at values().length - 1, so an index past the end loads as
        // the last Phase.
        data.currentPhase = RallaVoEntity.Phase.values()[Math.min(tag.m_128451_("CurrentPhase"), RallaVoEntity.Phase.values().length - 1)];
        data.journalPagesFound = tag.m_128451_("JournalPagesFound");
        data.playerMadeChoice = tag.m_128471_("PlayerMadeChoice");
        data.choseToContinue = tag.m_128471_("ChoseToContinue");
        data.modFinished = tag.m_128471_("ModFinished");
        return data;
    }
    
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("CurrentDay", currentDay);
        tag.m_128379_("RallaVoSpawned", rallaVoSpawned);
        // Saved by ordinal, so reordering or inserting Phase constants changes which phase
        // existing saves load as.
        tag.m_128405_("CurrentPhase", currentPhase.ordinal());
        tag.m_128405_("JournalPagesFound", journalPagesFound);
        tag.m_128379_("PlayerMadeChoice", playerMadeChoice);
        tag.m_128379_("ChoseToContinue", choseToContinue);
        tag.m_128379_("ModFinished", modFinished);
        return tag;
    }
    
    public static RallaVoWorldData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
            RallaVoWorldData::load,
            RallaVoWorldData::new,
            DATA_NAME
        );
    }
    
    // Getters et setters
    public int getCurrentDay() { return currentDay; }
    public void setCurrentDay(int day) { this.currentDay = day; m_77762_(); }
    
    public boolean isRallaVoSpawned() { return rallaVoSpawned; }
    public void setRallaVoSpawned(boolean spawned) { this.rallaVoSpawned = spawned; m_77762_(); }
    
    public RallaVoEntity.Phase getCurrentPhase() { return currentPhase; }
    public void setCurrentPhase(RallaVoEntity.Phase phase) { this.currentPhase = phase; m_77762_(); }
    
    public int getJournalPagesFound() { return journalPagesFound; }
    /**
     * Increments by one each call with no upper bound.
     */
    public void addJournalPage() { this.journalPagesFound++; m_77762_(); }
    
    public void setPlayerChoice(boolean continueGame) {
        // Always marks the choice as made. A later call overwrites choseToContinue with the new
        // value.
        this.playerMadeChoice = true;
        this.choseToContinue = continueGame;
        m_77762_();
    }
    
    public boolean isModFinished() { return modFinished; }
    public void setModFinished(boolean finished) { this.modFinished = finished; m_77762_(); }
}
