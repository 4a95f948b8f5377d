// Stand-in for Minecraft 1.19.2's ServerList: the saved servers, loaded from and saved to memory, never contacted.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ServerList {
    private final Minecraft minecraft;
    private final List<ServerData> servers = new ArrayList<>();
    private final List<ServerData> hidden = new ArrayList<>();

    public ServerList(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_105431_() {
        servers.clear();
        servers.addAll(minecraft.savedServers());
    }

    /**
     * Hidden entries are dropped here, while Minecraft's save also writes them, flagged hidden.
     */
    public void m_105442_() {
        minecraft.savedServers().clear();
        minecraft.savedServers().addAll(servers);
    }

    public ServerData m_105432_(int index) { return servers.get(index); }

    public int m_105445_() { return servers.size(); }

    public void m_233842_(ServerData server, boolean hide) { (hide ? hidden : servers).add(server); }
}
