// Stand-in for Minecraft 1.19.2's TitleScreen: the main menu and its usual buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.m_237113_("Minecraft")); }

    @Override
    protected void addWidgets(int width, int height) {
        // Unlike Minecraft, there are no language or accessibility buttons, and the labels are
        // literal, not translated.
        int x = width / 2 - 100, y = height / 4 + 48;
        addWidget(new Button(x, y, 200, 20, Component.m_237113_("Singleplayer")));
        addWidget(new Button(x, y + 24, 200, 20, Component.m_237113_("Multiplayer")));
        addWidget(new Button(x, y + 48, 200, 20, Component.m_237113_("Minecraft Realms")));
        addWidget(new Button(x, y + 84, 98, 20, Component.m_237113_("Options...")));
        addWidget(new Button(x + 102, y + 84, 98, 20, Component.m_237113_("Quit Game")));
    }
}
