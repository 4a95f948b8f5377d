// Stand-in for Minecraft 1.19.2's ClientboundSetTitleTextPacket: shows a title.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/**
 * Has no write or handle step; describe gives the line the host records.
 */
public class ClientboundSetTitleTextPacket implements Packet<ClientGamePacketListener> {
    private final Component text;

    public ClientboundSetTitleTextPacket(Component text) { this.text = text; }

    @Override
    public String describe() { return "title \"" + text.getString() + "\""; }
}
