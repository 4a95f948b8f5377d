// Stand-in for Minecraft 1.19.2's Component: chat text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {

    /** The text of this part alone, without its siblings. */
    String getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** The whole text, siblings included, with its section-sign codes as they are. */
    default String getString() {
        StringBuilder sb = new StringBuilder(getContents());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
}
