// Stand-in for Mojang's PoseStack: the transform stack passed to drawing calls (drawing here is untransformed).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
