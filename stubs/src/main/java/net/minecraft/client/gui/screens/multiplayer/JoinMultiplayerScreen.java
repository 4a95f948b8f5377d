// Stand-in for Minecraft 1.19.2's JoinMultiplayerScreen: the server list screen, with the list it loads at its first init.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;
    private ServerList servers;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.m_237113_("Play Multiplayer"));
        this.lastScreen = lastScreen;
    }

    /** Loads the saved list once, at the first init; the screen then shows and saves that one. */
    @Override
    public void init(int width, int height) {
        if (servers == null) {
            servers = new ServerList(Minecraft.m_91087_());
            servers.m_105431_();
        }
        super.init(width, height);
    }

    public ServerList getServers() { return servers; }

    @Override
    protected void addWidgets(int width, int height) {
        addWidget(new Button(width / 2 - 154, height - 52, 100, 20, Component.m_237113_("Join Server")));
        addWidget(new Button(width / 2 + 4, height - 52, 150, 20, Component.m_237113_("Add Server")));
    }
}
