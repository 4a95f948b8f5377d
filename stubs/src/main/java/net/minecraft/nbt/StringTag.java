// Stand-in for Minecraft 1.19.2's StringTag: a string NBT value.
package net.minecraft.nbt;

/**
 * Always uses double quotes, where Minecraft may pick single quotes.
 */
public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); }

    public String value() { return value; }

    @Override
    public String getAsString() {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override
    public Tag copy() { return this; }
}
