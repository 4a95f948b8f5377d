// Stand-in for Forge 43's ScreenEvent: Init.Pre before a screen builds its widgets, Init.Post after, Render.Post after it is drawn.
package net.minecraftforge.client.event;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Init extends ScreenEvent {
        private final List<GuiEventListener> listeners;

        public Init(Screen screen, List<GuiEventListener> listeners) {
            super(screen);
            this.listeners = listeners;
        }

        public List<GuiEventListener> getListenersList() { return listeners; }

        public static class Pre extends Init {
            public Pre(Screen screen, List<GuiEventListener> listeners) { super(screen, listeners); }
        }

        public static class Post extends Init {
            public Post(Screen screen, List<GuiEventListener> listeners) { super(screen, listeners); }
        }
    }

    public static class Render extends ScreenEvent {
        private final PoseStack poseStack;

        public Render(Screen screen, PoseStack poseStack) {
            super(screen);
            this.poseStack = poseStack;
        }

        public PoseStack getPoseStack() { return poseStack; }

        public static class Post extends Render {
            public Post(Screen screen, PoseStack poseStack) { super(screen, poseStack); }
        }
    }
}
