// Stand-in for Minecraft 1.19.2's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

/**
 * Only nine of Minecraft's particle types are here, each named by its id string.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("minecraft:soul_fire_flame"); // SOUL_FIRE_FLAME
    public static final SimpleParticleType f_123746_ = new SimpleParticleType("minecraft:soul"); // SOUL
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke"); // LARGE_SMOKE
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:smoke"); // SMOKE
    public static final SimpleParticleType f_123778_ = new SimpleParticleType("minecraft:campfire_signal_smoke"); // CAMPFIRE_SIGNAL_SMOKE
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("minecraft:ash"); // ASH
    public static final SimpleParticleType f_123786_ = new SimpleParticleType("minecraft:dripping_obsidian_tear"); // DRIPPING_OBSIDIAN_TEAR
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("minecraft:dragon_breath"); // DRAGON_BREATH
    public static final SimpleParticleType f_123800_ = new SimpleParticleType("minecraft:dripping_lava"); // DRIPPING_LAVA
}
