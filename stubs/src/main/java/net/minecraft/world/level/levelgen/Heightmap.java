// Stand-in for Minecraft 1.19.2's Heightmap: which blocks count as a column's top.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /** Blocks that block motion or hold a fluid. */
        MOTION_BLOCKING,
        /** The same, leaves left out. */
        MOTION_BLOCKING_NO_LEAVES;

        public boolean isOpaque(BlockState state) {
            boolean blocking = state.blocksMotion() || state.isFluid();
            return this == MOTION_BLOCKING ? blocking : blocking && !state.m_60734_().isLeaves();
        }
    }
}
