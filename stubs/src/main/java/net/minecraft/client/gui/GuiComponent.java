// Stand-in for Minecraft 1.19.2's GuiComponent: fills rectangles of the window's frame, blending by alpha.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;

public class GuiComponent {
    public static void m_93172_(PoseStack pose, int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = Minecraft.m_91087_().m_91268_().graphics();
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.dispose();
    }
}
