// Stand-in for Minecraft 1.19.2's ClientboundGameEventPacket: a game event for the client, with a parameter.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundGameEventPacket implements Packet<ClientGamePacketListener> {
    /** Game event 10: the elder guardian's curse on screen (1.0 = with its sound). */
    public static final Type f_132163_ = new Type(10, "elder guardian effect");

    private final Type type;
    private final float param;

    public ClientboundGameEventPacket(Type type, float param) {
        this.type = type;
        this.param = param;
    }

    @Override
    public String describe() { return "game event " + type.id + " (" + type.name + ") " + param; }

    public static class Type {
        private final int id;
        private final String name;

        public Type(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
