// Stand-in for Minecraft 1.19.2's ClientboundSetTitlesAnimationPacket: title fade-in, stay and fade-out ticks.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Only describes its tick counts; nothing is encoded.
 */
public class ClientboundSetTitlesAnimationPacket implements Packet<ClientGamePacketListener> {
    private final int fadeIn, stay, fadeOut;

    public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    @Override
    public String describe() { return "title times " + fadeIn + "/" + stay + "/" + fadeOut; }
}
