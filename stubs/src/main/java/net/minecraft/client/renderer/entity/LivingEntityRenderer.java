// Stand-in for Minecraft 1.19.2's LivingEntityRenderer: a model-based renderer; m_5936_ is whether the model shakes.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected final M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, shadowRadius);
        this.model = model;
    }

    /** Whether the model shakes, as a freezing entity's does; none by default. */
    protected boolean m_5936_(T entity) { return false; }
}
