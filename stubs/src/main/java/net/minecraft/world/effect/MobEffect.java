// Stand-in for Minecraft 1.19.2's MobEffect: a potion effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final String id;

    public MobEffect(String id) { this.id = id; }

    @Override
    public String toString() { return id; }
}
