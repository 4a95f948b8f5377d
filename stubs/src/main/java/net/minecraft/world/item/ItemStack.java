// Stand-in for Minecraft 1.19.2's ItemStack: an item with a count, a tag and a custom name.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;
    @Nullable private Component customName;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public void m_41774_(int n) { count -= n; }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        s.tag = tag == null ? null : tag.copy();
        s.customName = customName;
        return s;
    }

    @Nullable public CompoundTag getTag() { return tag; }

    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /**
     * The name is kept in its own field, unlike Minecraft, which writes it into the stack's tag
     * under display, so the tag here never carries it.
     */
    public ItemStack m_41714_(@Nullable Component name) {
        this.customName = name;
        return this;
    }

    public boolean m_41788_() { return customName != null; }

    public Component m_41786_() { return customName != null ? customName : m_41720_().getDescription(); }

    /** Same item, tag and name, so the two may share a slot. */
    public boolean sameKind(ItemStack o) {
        return m_41720_() == o.m_41720_() && java.util.Objects.equals(m_41786_().getString(), o.m_41786_().getString())
            && java.util.Objects.equals(tag == null ? null : tag.getAsString(), o.tag == null ? null : o.tag.getAsString());
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + m_41720_() + (customName != null ? " \"" + customName.getString() + "\"" : "");
    }
}
