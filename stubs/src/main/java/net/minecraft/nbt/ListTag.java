// Stand-in for Minecraft 1.19.2's ListTag: a list of NBT values.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.StringJoiner;

public class ListTag extends ArrayList<Tag> implements Tag {

    @Override
    public String getAsString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (Tag t : this) j.add(t.getAsString());
        return j.toString();
    }

    @Override
    public Tag copy() {
        ListTag l = new ListTag();
        for (Tag t : this) l.add(t.copy());
        return l;
    }
}
