// Stand-in for Minecraft 1.19.2's DamageSource: what hurt an entity, and who.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps only a message id and an optional entity; this class stores no bypass-armour or
 * bypass-invulnerability flag, which Minecraft's OUT_OF_WORLD carries.
 */
public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource("generic", null);
    /** Hurts even invulnerable entities, as a kill does. */
    public static final DamageSource OUT_OF_WORLD = new DamageSource("outOfWorld", null);

    private final String msgId;
    @Nullable private final Entity entity;

    public DamageSource(String msgId, @Nullable Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    public static DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }

    public static DamageSource playerAttack(Player player) { return new DamageSource("player", player); }

    @Nullable
    public Entity m_7639_() { return entity; }

    @Override
    public String toString() { return entity == null ? msgId : msgId + " " + entity.m_7755_().getString(); }
}
