// Stand-in for Minecraft 1.19.2's MutableComponent: a literal chat part that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Merges the given style into this one: the parts it sets win. */
    public MutableComponent m_130948_(Style s) {
        style = style.applyTo(s);
        return this;
    }

    @Override
    public String getContents() { return text; }

    @Override
    public Style getStyle() { return style; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public String toString() { return getString(); }
}
