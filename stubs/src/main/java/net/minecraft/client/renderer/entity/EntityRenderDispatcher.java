// Stand-in for Minecraft 1.19.2's EntityRenderDispatcher: the registered renderer of each type, asked what it draws.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> getRenderer(T entity) {
        EntityRendererProvider<?> p = PROVIDERS.get(entity.getType());
        if (p == null) return null;
        // Renderers are made lazily on the first lookup of each type, while Minecraft builds them
        // all at resource reload through EntityRenderers.
        return (EntityRenderer<T>) renderers.computeIfAbsent(entity.getType(),
            t -> p.create(new EntityRendererProvider.Context()));
    }

    /** The texture the renderer gives and whether its model shakes, or null without a renderer. */
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String describe(Entity entity) {
        EntityRenderer renderer = getRenderer(entity);
        if (renderer == null) return null;
        String text = "texture " + renderer.m_5478_(entity);
        if (renderer instanceof LivingEntityRenderer lr && entity instanceof LivingEntity living) {
            text += ", shaking " + lr.m_5936_(living);
        }
        return text;
    }
}
