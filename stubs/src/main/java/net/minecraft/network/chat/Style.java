// Stand-in for Minecraft 1.19.2's Style: click and hover actions of a chat part.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public class Style {
    public static final Style f_131099_ = new Style(null, null);

    @Nullable private final ClickEvent clickEvent;
    @Nullable private final HoverEvent hoverEvent;

    private Style(@Nullable ClickEvent click, @Nullable HoverEvent hover) {
        this.clickEvent = click;
        this.hoverEvent = hover;
    }

    public Style m_131142_(ClickEvent click) { return new Style(click, hoverEvent); }

    public Style m_131144_(HoverEvent hover) { return new Style(clickEvent, hover); }

    @Nullable public ClickEvent getClickEvent() { return clickEvent; }

    @Nullable public HoverEvent getHoverEvent() { return hoverEvent; }

    /** This style with the parts that {@code over} sets taking their place. */
    Style applyTo(Style over) {
        return new Style(over.clickEvent != null ? over.clickEvent : clickEvent,
                         over.hoverEvent != null ? over.hoverEvent : hoverEvent);
    }
}
