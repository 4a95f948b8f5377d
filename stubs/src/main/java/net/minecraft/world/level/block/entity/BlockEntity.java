// Stand-in for Minecraft 1.19.2's BlockEntity: data kept with a block.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
