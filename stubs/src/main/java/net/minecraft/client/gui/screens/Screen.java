// Stand-in for Minecraft 1.19.2's Screen: a GUI screen and its widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public List<? extends GuiEventListener> m_6702_() { return children; }

    /** Builds the widgets for a window of that size. */
    public void init(int width, int height) {
        children.clear();
        addWidgets(width, height);
    }

    protected void addWidgets(int width, int height) { }

    protected void addWidget(GuiEventListener widget) { children.add(widget); }
}
