// Stand-in for Minecraft 1.19.2's CompoundTag: named NBT values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Keeps named tags in insertion order and writes every key in double quotes, where Minecraft
 * quotes only keys with characters outside its simple set.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void m_128365_(String key, Tag tag) { tags.put(key, tag); }
    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new NumericTag(value ? 1 : 0, "b")); }
    public void m_128405_(String key, int value) { tags.put(key, new NumericTag(value, "")); }
    public void putLong(String key, long value) { tags.put(key, new NumericTag(value, "L")); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public Tag get(String key) { return tags.get(key); }

    public int m_128451_(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsInt() : 0; }
    public long getLong(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsLong() : 0L; }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    @Override
    public String getAsString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> j.add(StringTag.m_129297_(k).getAsString() + ":" + v.getAsString()));
        return j.toString();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    @Override
    public String toString() { return getAsString(); }
}
