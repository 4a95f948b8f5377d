// Stand-in for Minecraft 1.19.2's MobEffects: the potion effects the mod applies.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19591_ = new MobEffect("minecraft:slow_falling"); // SLOW_FALLING
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness"); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19599_ = new MobEffect("minecraft:mining_fatigue"); // DIG_SLOWDOWN
    public static final MobEffect f_19604_ = new MobEffect("minecraft:nausea"); // CONFUSION
    public static final MobEffect f_19610_ = new MobEffect("minecraft:blindness"); // BLINDNESS
    public static final MobEffect f_19612_ = new MobEffect("minecraft:hunger"); // HUNGER
    public static final MobEffect f_19615_ = new MobEffect("minecraft:wither"); // WITHER
}
