// Stand-in for Forge 43's ScreenEvent: Init.Pre before a screen builds its widgets, Init.Post after, Render.Post after it is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /**
     * This lacks Forge's methods for adding and removing widgets.
     */
    public static class Init extends ScreenEvent {
        public Init(Screen screen) { super(screen); }

        public static class Pre extends Init {
            public Pre(Screen screen) { super(screen); }
        }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }

    public static class Render extends ScreenEvent {
        private final PoseStack poseStack;

        /**
         * This carries no mouse position or partial tick, unlike Forge's render event.
         */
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
