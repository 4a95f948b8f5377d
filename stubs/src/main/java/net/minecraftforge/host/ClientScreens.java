// Stand-in for Minecraft's client rendering: draws the HUD and the title and server-list screens, posts Forge's client events, saves PNG frames.
package net.minecraftforge.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Locale;
import java.util.function.Consumer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

final class ClientScreens {
    private static final int TITLE_FRAMES = 20;
    private final Minecraft minecraft;
    private final Consumer<String> print;
    private final Path folder;
    private int frames;

    ClientScreens(Minecraft minecraft, Consumer<String> print, Path folder) {
        this.minecraft = minecraft;
        this.print = print;
        this.folder = folder;
    }

    /** One in-game frame: camera and field of view, the HUD, then the overlay event. */
    void hud(Player player) {
        ViewportEvent.ComputeCameraAngles cam = new ViewportEvent.ComputeCameraAngles(player.m_146908_(), player.getXRot(), 0);
        MinecraftForge.EVENT_BUS.post(cam);
        print.accept(String.format(Locale.ROOT, "[client] camera yaw %.2f -> %.2f, pitch %.2f -> %.2f, roll 0.00 -> %.2f",
            player.m_146908_(), cam.getYaw(), player.getXRot(), cam.getPitch(), cam.getRoll()));
        // Field of view starts at a fixed 70 here, where Minecraft takes it from the player's
        // options.
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0);
        MinecraftForge.EVENT_BUS.post(fov);
        print.accept(String.format(Locale.ROOT, "[client] fov 70.00 -> %.2f", fov.getFOV()));
        Window w = minecraft.m_91268_();
        PoseStack pose = new PoseStack();
        w.clear(0x78A7FF);
        // Only a flat box where vanilla's 182 by 22 hotbar sits is drawn; hearts, textures and the
        // rest of the HUD are not.
        GuiComponent.m_93172_(pose, w.m_85445_() / 2 - 91, w.m_85446_() - 22, w.m_85445_() / 2 + 91, w.m_85446_(), 0xC0404040);
        int[] before = pixels(w);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(pose));
        int[] after = pixels(w);
        int changed = 0;
        for (int i = 0; i < before.length; i++) if (before[i] != after[i]) changed++;
        print.accept("[client] overlay changed " + changed + " of " + before.length + " pixels");
        save("hud");
    }

    /** The title screen: its buttons after Init.Post, then frames with Render.Post. */
    void title() {
        TitleScreen screen = new TitleScreen();
        open(screen);
        for (GuiEventListener l : screen.m_6702_()) {
            if (l instanceof AbstractWidget b) {
                print.accept("[client] button \"" + b.m_6035_().getString() + "\" visible " + b.f_93624_ + " active " + b.f_93623_);
            }
        }
        for (int i = 0; i < TITLE_FRAMES; i++) render(screen);
        save("title");
    }

    /** The server list screen, drawn once, then the list it shows. */
    void multiplayer() {
        JoinMultiplayerScreen screen = new JoinMultiplayerScreen(new TitleScreen());
        open(screen);
        render(screen);
        ServerList list = screen.getServers();
        print.accept("[client] server list: " + list.m_105445_() + " server(s)");
        for (int i = 0; i < list.m_105445_(); i++) {
            ServerData s = list.m_105432_(i);
            print.accept("[client] server \"" + s.f_105362_ + "\" at " + s.ip + ", motd \"" + s.f_105365_.getString()
                + "\", status \"" + s.f_105364_.getString() + "\", protocol " + s.f_105367_);
        }
        save("multiplayer");
    }

    private void open(Screen screen) {
        Window w = minecraft.m_91268_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(screen));
        screen.init(w.m_85445_(), w.m_85446_());
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
    }

    /**
     * Unlike Minecraft, which calls the screen's own render, this draws a flat background, the
     * title and each visible widget as a grey box with its label.
     */
    private void render(Screen screen) {
        Window w = minecraft.m_91268_();
        PoseStack pose = new PoseStack();
        w.clear(0x3C2A1E);
        minecraft.f_91062_.m_92883_(pose, screen.getTitle().getString(), w.m_85445_() / 2f - 30, 20, 0xFFFFFFFF);
        for (GuiEventListener l : screen.m_6702_()) {
            if (l instanceof AbstractWidget b && b.f_93624_) {
                GuiComponent.m_93172_(pose, b.x, b.y, b.x + b.width, b.y + b.height, 0xFF6F6F6F);
                minecraft.f_91062_.m_92883_(pose, b.m_6035_().getString(), b.x + 8, b.y + 6, 0xFFFFFFFF);
            }
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, pose));
    }

    private static int[] pixels(Window w) {
        return w.getFrame().getRGB(0, 0, w.m_85445_(), w.m_85446_(), null, 0, w.m_85445_());
    }

    private void save(String name) {
        // Minecraft names screenshots by the time taken; these are numbered by a per-instance
        // counter.
        Path file = folder.resolve(name + "-" + (++frames) + ".png");
        try {
            minecraft.m_91268_().save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        print.accept("[client] frame saved to " + file);
    }
}
