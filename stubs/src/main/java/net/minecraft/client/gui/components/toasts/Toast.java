// Stand-in for Minecraft 1.19.2's Toast: a popup in the top right corner.
package net.minecraft.client.gui.components.toasts;

public interface Toast {
    /** What the popup reads. */
    String describe();
}
