// Stand-in for Minecraft 1.19.2's ClientboundSetSubtitleTextPacket: sets the subtitle under the next title.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetSubtitleTextPacket implements Packet<ClientGamePacketListener> {
    private final Component text;

    public ClientboundSetSubtitleTextPacket(Component text) { this.text = text; }

    @Override
    public String describe() { return "subtitle \"" + text.getString() + "\""; }
}
