// Stand-in for Minecraft 1.19.2's ServerGamePacketListenerImpl: a player's connection; packets are recorded for the host.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet<?> packet) { player.receive(packet.describe()); }
}
