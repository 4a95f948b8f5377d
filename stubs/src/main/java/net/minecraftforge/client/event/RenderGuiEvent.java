// Stand-in for Forge 43's RenderGuiEvent: Post fires once a frame, after the whole in-game HUD is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    private final PoseStack poseStack;

    public RenderGuiEvent(PoseStack poseStack) { this.poseStack = poseStack; }

    public PoseStack getPoseStack() { return poseStack; }

    public static class Post extends RenderGuiEvent {
        public Post(PoseStack poseStack) { super(poseStack); }
    }
}
