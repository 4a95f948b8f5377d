// Stand-in for Minecraft 1.19.2's ResourceKey: the key of a registry.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) { this.location = location; }

    public ResourceLocation location() { return location; }

    @Override
    public String toString() { return "ResourceKey[" + location + "]"; }
}
