// Stand-in for Minecraft 1.19.2's ParticleOptions: a particle to send.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String id();
}
