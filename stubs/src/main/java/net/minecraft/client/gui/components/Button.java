// Stand-in for Minecraft 1.19.2's Button: a clickable labelled widget.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public Button(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }
}
