// Stand-in for Minecraft 1.19.2's Blocks: the vanilla blocks the mod and a scene use, registered by id.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.Block.Kind;

/**
 * Each block here has a single state in place of Minecraft's properties, so doors cannot open and
 * chests, skulls and doors have no facing or rotation.
 */
public class Blocks {
    /**
     * Water and lava have no level here, so a placed fluid does not spread as it does in
     * Minecraft.
     */
    public static final Block f_49990_ = new Block("water", Kind.FLUID); // WATER
    public static final Block f_49991_ = new Block("lava", Kind.FLUID); // LAVA
    public static final Block f_50016_ = new Block("air", Kind.AIR); // AIR
    public static final Block f_50033_ = new Block("cobweb", Kind.PASSABLE); // COBWEB
    public static final Block f_50034_ = new Block("grass", Kind.PASSABLE); // GRASS
    public static final Block f_50036_ = new Block("dead_bush", Kind.PASSABLE); // DEAD_BUSH
    public static final Block f_50070_ = new Block("wither_rose", Kind.PASSABLE); // WITHER_ROSE
    public static final Block f_50072_ = new Block("brown_mushroom", Kind.PASSABLE); // BROWN_MUSHROOM
    public static final Block f_50079_ = new Block("mossy_cobblestone", Kind.SOLID); // MOSSY_COBBLESTONE
    public static final Block f_50080_ = new Block("obsidian", Kind.SOLID); // OBSIDIAN
    public static final Block f_50081_ = new Block("torch", Kind.PASSABLE); // TORCH
    public static final Block f_50082_ = new Block("wall_torch", Kind.PASSABLE); // WALL_TORCH
    public static final Block f_50083_ = new Block("fire", Kind.PASSABLE); // FIRE
    public static final Block f_50087_ = new Block("chest", Kind.OBSTACLE); // CHEST
    public static final Block f_50111_ = new Block("dandelion", Kind.PASSABLE); // DANDELION
    public static final Block f_50112_ = new Block("poppy", Kind.PASSABLE); // POPPY
    public static final Block f_50116_ = new Block("red_tulip", Kind.PASSABLE); // RED_TULIP
    public static final Block f_50134_ = new Block("netherrack", Kind.SOLID); // NETHERRACK
    public static final Block f_50135_ = new Block("soul_sand", Kind.SOLID); // SOUL_SAND
    public static final Block f_50136_ = new Block("soul_soil", Kind.SOLID); // SOUL_SOIL
    public static final Block f_50174_ = new Block("redstone_torch", Kind.PASSABLE); // REDSTONE_TORCH
    public static final Block f_50195_ = new Block("mycelium", Kind.SOLID); // MYCELIUM
    public static final Block f_50197_ = new Block("nether_bricks", Kind.SOLID); // NETHER_BRICKS
    public static final Block f_50259_ = new Block("end_stone", Kind.SOLID); // END_STONE
    public static final Block f_50310_ = new Block("skeleton_skull", Kind.OBSTACLE); // SKELETON_SKULL
    public static final Block f_50312_ = new Block("wither_skeleton_skull", Kind.OBSTACLE); // WITHER_SKELETON_SKULL
    public static final Block f_50440_ = new Block("grass_block", Kind.SOLID); // GRASS_BLOCK
    public static final Block f_50443_ = new Block("end_stone_bricks", Kind.SOLID); // END_STONE_BRICKS
    public static final Block f_50450_ = new Block("magma_block", Kind.SOLID); // MAGMA_BLOCK
    public static final Block f_50452_ = new Block("red_nether_bricks", Kind.SOLID); // RED_NETHER_BRICKS
    public static final Block f_50492_ = new Block("purpur_block", Kind.SOLID); // PURPUR_BLOCK
    public static final Block f_50652_ = new Block("cobblestone", Kind.SOLID); // COBBLESTONE
    public static final Block f_50699_ = new Block("crimson_nylium", Kind.SOLID); // CRIMSON_NYLIUM
    public static final Block f_50705_ = new Block("oak_planks", Kind.SOLID); // OAK_PLANKS
    public static final Block f_50723_ = new Block("crying_obsidian", Kind.SOLID); // CRYING_OBSIDIAN
    public static final Block f_50730_ = new Block("blackstone", Kind.SOLID); // BLACKSTONE
    public static final Block f_50752_ = new Block("bedrock", Kind.SOLID); // BEDROCK

    // Blocks of the flat world and of a scene set with /setblock.
    public static final Block STONE = new Block("stone", Kind.SOLID);
    public static final Block DIRT = new Block("dirt", Kind.SOLID);
    public static final Block OAK_LEAVES = new Block("oak_leaves", Kind.OBSTACLE);
    public static final Block OAK_DOOR = new Block("oak_door", Kind.OBSTACLE);
    public static final Block IRON_DOOR = new Block("iron_door", Kind.OBSTACLE);
}
