// Stand-in for Minecraft 1.19.2's BlockEntity: data kept with a block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) { this.pos = pos; }

    public BlockPos getBlockPos() { return pos; }
}
