// Stand-in for Minecraft 1.19.2's JoinMultiplayerScreen: the server list screen.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.m_237113_("Play Multiplayer"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void addWidgets(int width, int height) {
        addWidget(new Button(width / 2 - 154, height - 52, 100, 20, Component.m_237113_("Join Server")));
        addWidget(new Button(width / 2 + 4, height - 52, 150, 20, Component.m_237113_("Add Server")));
    }
}
