// Stand-in for Minecraft 1.19.2's Block: a block kind with the few properties the world needs.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** AIR is empty; SOLID a full opaque cube; OBSTACLE blocks motion but is not a full cube. */
    public enum Kind { AIR, SOLID, OBSTACLE, FLUID, PASSABLE }

    private final ResourceLocation id;
    private final Kind kind;
    private final BlockState defaultState;

    public Block(String path, Kind kind) {
        this.id = new ResourceLocation("minecraft", path);
        this.kind = kind;
        this.defaultState = new BlockState(this);
        Registry.BLOCK.register(id, this);
    }

    public BlockState m_49966_() { return defaultState; }

    public MutableComponent m_49954_() { return Component.m_237113_(Registry.words(id)); }

    public Kind kind() { return kind; }

    public boolean isLeaves() { return id.getPath().endsWith("leaves"); }

    @Override
    public String toString() { return id.toString(); }
}
