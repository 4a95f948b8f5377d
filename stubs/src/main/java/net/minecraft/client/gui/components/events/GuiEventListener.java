// Stand-in for Minecraft 1.19.2's GuiEventListener: anything on a screen that takes input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
