// Stand-in for Mojang's Window: an 854x480 frame drawn into an image that can be saved as PNG.
package com.mojang.blaze3d.platform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class Window {
    private final int width = 854;
    private final int height = 480;
    private final BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

    /** The GUI scale is 1, so scaled sizes are the window's. */
    public int m_85445_() { return width; }

    public int m_85446_() { return height; }

    public BufferedImage getFrame() { return frame; }

    public Graphics2D graphics() { return frame.createGraphics(); }

    /** Starts a frame with the given opaque background. */
    public void clear(int rgb) {
        Graphics2D g = graphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
    }

    public void save(Path file) throws IOException {
        java.nio.file.Files.createDirectories(file.getParent());
        ImageIO.write(frame, "png", file.toFile());
    }
}
