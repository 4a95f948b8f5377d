// Stand-in for Minecraft 1.19.2's BlockState: a block in the world (one state per block here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }

    public boolean m_60795_() { return block.kind() == Block.Kind.AIR; }

    /**
     * This ignores the level and position and answers from the block's kind alone.
     */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return block.kind() == Block.Kind.SOLID; }

    public boolean blocksMotion() { return block.kind() == Block.Kind.SOLID || block.kind() == Block.Kind.OBSTACLE; }

    public boolean isFluid() { return block.kind() == Block.Kind.FLUID; }

    @Override
    public String toString() { return block.toString(); }
}
