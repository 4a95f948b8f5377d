// Stand-in for Minecraft 1.19.2's Minecraft: the client singleton; the host's client shares the server's level and player.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public final Font f_91062_;
    @Nullable public Level f_91073_;
    @Nullable public Player f_91074_;
    private final Window window = new Window();
    private final ToastComponent toasts = new ToastComponent(this);
    /**
     * The saved server list (servers.dat), kept in memory: never pinged nor connected to. Like the file, it belongs
     * to the game, not to one world or client start, so every host started in this JVM shares it.
     */
    private static final List<ServerData> savedServers = new ArrayList<>();

    public Minecraft() {
        instance = this;
        f_91062_ = new Font(window);
    }

    public static Minecraft m_91087_() { return instance; }

    public Window m_91268_() { return window; }

    public ToastComponent m_91300_() { return toasts; }

    public List<ServerData> savedServers() { return savedServers; }
}
