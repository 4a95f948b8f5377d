// Stand-in for Minecraft 1.19.2's NumericTag: byte, int and long NBT values.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final long value;
    private final String suffix;

    NumericTag(long value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }

    public long getAsLong() { return value; }

    public int getAsInt() { return (int) value; }

    @Override
    public String getAsString() { return value + suffix; }

    @Override
    public Tag copy() { return this; }
}
