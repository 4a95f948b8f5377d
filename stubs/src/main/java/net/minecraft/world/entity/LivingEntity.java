// Stand-in for Minecraft 1.19.2's LivingEntity: attributes, health, effects, hurt and death.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.get(type).createInstances();
        this.health = getMaxHealth();
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    /** The entity's value; an attribute that its type was not given throws, as in Minecraft. */
    public double getAttributeValue(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.getValue();
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float getHealth() { return health; }
    public boolean isDeadOrDying() { return dead || health <= 0; }

    @Override
    public void m_5616_(float yaw) { f_20885_ = yaw; }

    /**
     * In this stub every hand holds the empty stack, unlike Minecraft, which returns the item
     * equipped there.
     */
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; }

    /**
     * In this stub a new effect replaces any effect of the same kind and is always accepted, while
     * Minecraft merges it with the existing effect and can refuse it.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // There are no invulnerability ticks, armor or knockback in this stub, so every hit takes
        // its full amount, unlike Minecraft.
        if (f_19853_.m_5776_() || isRemoved() || isDeadOrDying()) return false;
        if (m_20147_() && source != DamageSource.OUT_OF_WORLD) return false;
        health = Math.max(0, health - amount);
        onHurt(source, amount);
        if (health <= 0) die(source);
        return true;
    }

    protected void onHurt(DamageSource source, float amount) { }

    /** Death: the loot hook, then the entity goes (a player stays until it respawns). */
    protected void die(DamageSource source) {
        // A non-player is removed at once in this stub, while Minecraft keeps it for a short death
        // animation first.
        dead = true;
        m_6668_(source);
        if (!(this instanceof net.minecraft.world.entity.player.Player)) m_142687_(RemovalReason.KILLED);
    }

    public void revive() {
        dead = false;
        health = getMaxHealth();
        effects.clear();
    }

    protected void m_6668_(DamageSource source) { }

    @Override
    public void m_6074_() { m_6469_(DamageSource.OUT_OF_WORLD, Float.MAX_VALUE); }

    @Override
    public boolean m_6084_() { return !isRemoved() && !isDeadOrDying(); }

    @Override
    protected void aiStep() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        effects.values().removeIf(e -> !e.tick());
    }
}
