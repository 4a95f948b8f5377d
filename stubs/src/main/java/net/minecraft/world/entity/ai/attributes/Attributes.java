// Stand-in for Minecraft 1.19.2's Attributes: the living-entity attributes the mod sets, with their defaults.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("minecraft:generic.max_health", 20.0); // MAX_HEALTH
    public static final Attribute f_22277_ = new Attribute("minecraft:generic.follow_range", 32.0); // FOLLOW_RANGE
    public static final Attribute f_22278_ = new Attribute("minecraft:generic.knockback_resistance", 0.0); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = new Attribute("minecraft:generic.movement_speed", 0.7); // MOVEMENT_SPEED
    public static final Attribute f_22281_ = new Attribute("minecraft:generic.attack_damage", 2.0); // ATTACK_DAMAGE
}
