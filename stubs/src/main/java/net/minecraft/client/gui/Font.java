// Stand-in for Minecraft 1.19.2's Font: draws text into the window's frame, formatting codes left out.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

public class Font {
    private static final java.awt.Font FACE = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final Window window;

    public Font(Window window) { this.window = window; }

    public int m_92883_(PoseStack pose, String text, float x, float y, int argb) {
        String plain = strip(text);
        Graphics2D g = window.graphics();
        g.setFont(FACE);
        g.setColor(new Color(argb, true));
        g.drawString(plain, x, y + 8);
        g.dispose();
        return (int) x + m_92895_(text);
    }

    /** Six pixels a character, formatting codes not counted. */
    public int m_92895_(String text) { return strip(text).length() * 6; }

    private static String strip(String text) { return text.replaceAll("\u00a7.", ""); }
}
