// Stand-in for Minecraft 1.19.2's Tag: an NBT value, written as SNBT text.
package net.minecraft.nbt;

public interface Tag {
    /** The SNBT text of this value, read back by TagParser. */
    String getAsString();

    Tag copy();
}
