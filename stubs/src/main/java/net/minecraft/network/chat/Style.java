// Stand-in for Minecraft 1.19.2's Style: the click action of a chat part (hover tooltips are not shown).
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public class Style {
    public static final Style f_131099_ = new Style(null);

    @Nullable private final ClickEvent clickEvent;

    private Style(@Nullable ClickEvent click) { this.clickEvent = click; }

    public Style m_131142_(ClickEvent click) { return new Style(click); }

    public Style m_131144_(HoverEvent hover) { return this; }

    @Nullable public ClickEvent getClickEvent() { return clickEvent; }

    /** This style with the parts that {@code over} sets taking their place. */
    Style applyTo(Style over) { return over.clickEvent != null ? over : this; }
}
