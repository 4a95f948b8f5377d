// Stand-in for Minecraft 1.19.2's ToastComponent: shows toasts; the host prints them.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.Minecraft;

public class ToastComponent {
    private final Minecraft minecraft;

    public ToastComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_94922_(Toast toast) {
        if (minecraft.f_91073_ != null) minecraft.f_91073_.events.add("[client] toast " + toast.describe());
    }
}
