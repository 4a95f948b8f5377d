// Stand-in for Minecraft 1.19.2's SystemToast: a titled popup with one message.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast implements Toast {
    public enum SystemToastIds { TUTORIAL_HINT, NARRATOR_TOGGLE, WORLD_BACKUP }

    private final Component title;
    private final Component message;

    /**
     * Ignores the id, which Minecraft uses to replace toasts of the same kind.
     */
    public SystemToast(SystemToastIds id, Component title, Component message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public String describe() { return title.getString() + " / " + message.getString(); }
}
