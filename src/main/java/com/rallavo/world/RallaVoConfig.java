/*
 * Holds the mod's per-world settings as saved data. load rebuilds an instance from a tag and falls
 * back to fixed defaults for any key it lacks. m_7176_ writes every field back under the same
 * keys. get obtains one shared instance per level from m_8895_ under DATA_NAME, so readers and
 * writers share its state. Numeric setters clamp their input, and getPhaseForDay maps a day number
 * to a progression stage counted from startDay.
 */
package com.rallavo.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RallaVoConfig extends SavedData {
    /**
     * Key passed to m_164861_ in get; changing it points get at a different stored entry.
     */
    private static final String DATA_NAME = "rallavo_config";
    
    // Activation et bornes de la progression
    private boolean modEnabled = true;
    /**
     * setStartDay limits this to 1–100, and setMaxDays limits maxDays to 1–1000.
     */
    private int startDay = 1; // Jour de départ de la progression
    private int maxDays = 1000; // Nombre maximum de jours
    
    // Paramètres de spawn
    private int spawnRate = 100; // Probabilité de spawn (10-200)
    /**
     * Unlike spawnRate, whose setter floors at 10, these two can be set to 0.
     */
    private int friendSpawnRate = 100; // Fréquence Ami (0-200)
    private int shadowSpawnRate = 100; // Fréquence Shadow (0-200)
    
    // Effets
    private int effectIntensity = 100; // Intensité des effets (10-200)
    
    // Apparences
    private String customSkinUrl = ""; // URL de skin personnalisé
    
    // Durées de vie
    private int entityLifetime = 900; // Durée de vie des entités en ticks (~45 secondes)
    
    // Configuration avancée
    private boolean chatMessages = true;
    private boolean ambientSounds = true;
    private boolean blockChanges = true;
    private boolean mobStaring = true;
    private boolean menuGlitch = true;
    private boolean subtleHorror = true;
    
    public static RallaVoConfig load(CompoundTag tag) {
        RallaVoConfig config = new RallaVoConfig();
        // For each flag, a false result from m_128441_ makes the expression true, so a key the tag
        // lacks yields the default true; otherwise the stored boolean is used. Values read here
        // skip the setters, so no clamping applies to anything loaded.
        config.modEnabled = !tag.m_128441_("Enabled") || tag.m_128471_("Enabled");
        // Each numeric default matches its field initializer, so a tag without the key gives the
        // same value as a fresh instance.
        config.startDay = tag.m_128441_("StartDay") ? tag.m_128451_("StartDay") : 1;
        config.maxDays = tag.m_128441_("MaxDays") ? tag.m_128451_("MaxDays") : 1000;
        config.spawnRate = tag.m_128441_("SpawnRate") ? tag.m_128451_("SpawnRate") : 100;
        config.friendSpawnRate = tag.m_128441_("FriendSpawnRate") ? tag.m_128451_("FriendSpawnRate") : 100;
        config.shadowSpawnRate = tag.m_128441_("ShadowSpawnRate") ? tag.m_128451_("ShadowSpawnRate") : 100;
        config.effectIntensity = tag.m_128441_("EffectIntensity") ? tag.m_128451_("EffectIntensity") : 100;
        // A missing skin key gives the empty string, the same as a fresh instance.
        config.customSkinUrl = tag.m_128441_("CustomSkin") ? tag.m_128461_("CustomSkin") : "";
        config.entityLifetime = tag.m_128441_("EntityLifetime") ? tag.m_128451_("EntityLifetime") : 900;
        config.chatMessages = !tag.m_128441_("ChatMessages") || tag.m_128471_("ChatMessages");
        config.ambientSounds = !tag.m_128441_("AmbientSounds") || tag.m_128471_("AmbientSounds");
        config.blockChanges = !tag.m_128441_("BlockChanges") || tag.m_128471_("BlockChanges");
        config.mobStaring = !tag.m_128441_("MobStaring") || tag.m_128471_("MobStaring");
        config.menuGlitch = !tag.m_128441_("MenuGlitch") || tag.m_128471_("MenuGlitch");
        config.subtleHorror = !tag.m_128441_("SubtleHorror") || tag.m_128471_("SubtleHorror");
        return config;
    }
    
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Keys must match those read in load; a key renamed on only one side loads as its default.
        tag.m_128379_("Enabled", modEnabled);
        tag.m_128405_("StartDay", startDay);
        tag.m_128405_("MaxDays", maxDays);
        tag.m_128405_("SpawnRate", spawnRate);
        tag.m_128405_("FriendSpawnRate", friendSpawnRate);
        tag.m_128405_("ShadowSpawnRate", shadowSpawnRate);
        tag.m_128405_("EffectIntensity", effectIntensity);
        tag.m_128359_("CustomSkin", customSkinUrl);
        tag.m_128405_("EntityLifetime", entityLifetime);
        tag.m_128379_("ChatMessages", chatMessages);
        tag.m_128379_("AmbientSounds", ambientSounds);
        tag.m_128379_("BlockChanges", blockChanges);
        tag.m_128379_("MobStaring", mobStaring);
        tag.m_128379_("MenuGlitch", menuGlitch);
        tag.m_128379_("SubtleHorror", subtleHorror);
        return tag;
    }
    
    public static RallaVoConfig get(ServerLevel level) {
        // Passes load for building from a stored tag and the no-argument constructor for fresh
        // defaults, both under DATA_NAME.
        return level.m_8895_().m_164861_(
            RallaVoConfig::load,
            RallaVoConfig::new,
            DATA_NAME
        );
    }
    
    // Getters
    public boolean isModEnabled() { return modEnabled; }
    public int getStartDay() { return startDay; }
    public int getMaxDays() { return maxDays; }
    public int getSpawnRate() { return spawnRate; }
    public int getFriendSpawnRate() { return friendSpawnRate; }
    public int getShadowSpawnRate() { return shadowSpawnRate; }
    public int getEffectIntensity() { return effectIntensity; }
    public String getCustomSkinUrl() { return customSkinUrl; }
    public int getEntityLifetime() { return entityLifetime; }
    public boolean isChatMessages() { return chatMessages; }
    public boolean isAmbientSounds() { return ambientSounds; }
    public boolean isBlockChanges() { return blockChanges; }
    public boolean isMobStaring() { return mobStaring; }
    public boolean isMenuGlitch() { return menuGlitch; }
    public boolean isSubtleHorror() { return subtleHorror; }
    
    // Setters avec validation
    public void setModEnabled(boolean enabled) {
        this.modEnabled = enabled;
        // Every setter assigns and then calls m_77762_; new setters follow the same order.
        m_77762_();
    }
    
    public void setStartDay(int day) {
        // Clamped to 1–100, so 0 becomes 1 and 150 becomes 100.
        this.startDay = Math.max(1, Math.min(100, day));
        m_77762_();
    }
    
    public void setMaxDays(int days) {
        // Clamped to 1–1000, so 0 becomes 1 and 5000 becomes 1000.
        this.maxDays = Math.max(1, Math.min(1000, days));
        m_77762_();
    }
    
    public void setSpawnRate(int rate) {
        // Clamped to 10–200, so a rate of 5 is stored as 10.
        this.spawnRate = Math.max(10, Math.min(200, rate));
        m_77762_();
    }
    
    public void setFriendSpawnRate(int rate) {
        // Clamped to 0–200, so -5 becomes 0.
        this.friendSpawnRate = Math.max(0, Math.min(200, rate));
        m_77762_();
    }
    
    public void setShadowSpawnRate(int rate) {
        this.shadowSpawnRate = Math.max(0, Math.min(200, rate));
        m_77762_();
    }
    
    public void setEffectIntensity(int intensity) {
        this.effectIntensity = Math.max(10, Math.min(200, intensity));
        m_77762_();
    }
    
    public void setCustomSkinUrl(String url) {
        // Stored as given, with no check on the value.
        this.customSkinUrl = url;
        m_77762_();
    }
    
    public void setEntityLifetime(int lifetime) {
        this.entityLifetime = Math.max(200, Math.min(6000, lifetime)); // 10s min, 5min max
        m_77762_();
    }
    
    public void setChatMessages(boolean enabled) {
        this.chatMessages = enabled;
        m_77762_();
    }
    
    public void setAmbientSounds(boolean enabled) {
        this.ambientSounds = enabled;
        m_77762_();
    }
    
    public void setBlockChanges(boolean enabled) {
        this.blockChanges = enabled;
        m_77762_();
    }
    
    public void setMobStaring(boolean enabled) {
        this.mobStaring = enabled;
        m_77762_();
    }
    
    public void setMenuGlitch(boolean enabled) {
        this.menuGlitch = enabled;
        m_77762_();
    }
    
    public void setSubtleHorror(boolean enabled) {
        this.subtleHorror = enabled;
        m_77762_();
    }
    
    // Calcul de la progression basée sur le jour et la configuration
    public int getPhaseForDay(int day) {
        // Days are counted from startDay. With startDay 1, day 0 returns -1 and day 30 gives
        // effectiveDay 29, which is phase 2.
        if (day < startDay) return -1; // Mod non encore activé
        
        int effectiveDay = day - startDay;
        // Bands on effectiveDay: 0–9 is 0, 10–24 is 1, 25–49 is 2, 50–949 is 3, and 950 or more is
        // 4.
        if (effectiveDay < 10) return 0;
        if (effectiveDay < 25) return 1;
        if (effectiveDay < 50) return 2;
        if (effectiveDay < 950) return 3;
        return 4;
    }
}
