// Stand-in for Minecraft 1.19.2's TagParser: reads the SNBT text that Tag.getAsString writes.
package net.minecraft.nbt;

/**
 * Reads only compounds, lists, double-quoted strings and whole numbers with an optional b or L
 * suffix, with no whitespace inside; Minecraft also accepts unquoted keys, single quotes, decimals
 * and spaces.
 */
public class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) { this.s = s; }

    public static CompoundTag parseTag(String text) {
        TagParser p = new TagParser(text.trim());
        if (!(p.value() instanceof CompoundTag c)) throw new IllegalArgumentException("Expected a compound: " + text);
        return c;
    }

    private Tag value() {
        char c = s.charAt(i);
        if (c == '{') {
            CompoundTag tag = new CompoundTag();
            i++;
            while (s.charAt(i) != '}') {
                String key = string();
                expect(':');
                tag.m_128365_(key, value());
                if (s.charAt(i) == ',') i++;
            }
            i++;
            return tag;
        }
        if (c == '[') {
            ListTag list = new ListTag();
            i++;
            while (s.charAt(i) != ']') {
                list.add(value());
                if (s.charAt(i) == ',') i++;
            }
            i++;
            return list;
        }
        if (c == '"') return StringTag.m_129297_(string());
        int start = i;
        while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '-')) i++;
        long n = Long.parseLong(s.substring(start, i));
        if (i < s.length() && s.charAt(i) == 'b') { i++; return new NumericTag(n, "b"); }
        if (i < s.length() && s.charAt(i) == 'L') { i++; return new NumericTag(n, "L"); }
        return new NumericTag(n, "");
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (s.charAt(i) != '"') {
            if (s.charAt(i) == '\\') i++;
            sb.append(s.charAt(i++));
        }
        i++;
        return sb.toString();
    }

    private void expect(char c) {
        if (s.charAt(i) != c) throw new IllegalArgumentException("Expected '" + c + "' at " + i + " in " + s);
        i++;
    }
}
