// Stand-in for Minecraft 1.19.2's ModelPart: a baked model layer (no geometry here).
package net.minecraft.client.model.geom;

public class ModelPart {
    private final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) { this.layer = layer; }

    public ModelLayerLocation layer() { return layer; }
}
