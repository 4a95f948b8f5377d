// Stand-in for Minecraft 1.19.2's Packet: a message to a client, described as the client would show it.
package net.minecraft.network.protocol;

public interface Packet<T> {
    /** What the client shows for it. */
    String describe();
}
