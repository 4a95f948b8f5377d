// Stand-in for Minecraft 1.19.2's MobCategory: the spawn group of a type.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
