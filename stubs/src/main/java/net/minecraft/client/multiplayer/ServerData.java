// Stand-in for Minecraft 1.19.2's ServerData: one entry of the server list.
package net.minecraft.client.multiplayer;

import net.minecraft.network.chat.Component;

public class ServerData {
    public String f_105362_;
    public String ip;
    public Component f_105364_;
    public Component f_105365_;
    public int f_105367_;

    public ServerData(String name, String ip, boolean lan) {
        this.f_105362_ = name;
        this.ip = ip;
        this.f_105365_ = Component.m_237113_("");
        this.f_105364_ = Component.m_237113_("");
    }
}
