/*
 * Client-side wiring that pairs each of the nine mod entity types with a humanoid renderer when
 * Forge posts the renderer-registration event on the mod bus. Each renderer extends
 * HumanoidMobRenderer, builds its model from a baked layer taken from the context, and returns a
 * texture for the entity. That texture is a fixed path except for the corrupted friend, whose
 * texture is picked from a shared array by the entity's index. Three single texture files are
 * reused across several types, so editing one changes every type that points at it. Some renderers
 * also override m_5936_ with their own boolean rule.
 */
package com.rallavo.client;

import com.rallavo.RallaVoMod;
import com.rallavo.entity.CorruptedFriendEntity;
import com.rallavo.entity.CrawlerEntity;
import com.rallavo.entity.DoppelgangerEntity;
import com.rallavo.entity.GhostFriendEntity;
import com.rallavo.entity.RallaVoEntity;
import com.rallavo.entity.MimicEntity;
import com.rallavo.entity.ObserverEntity;
import com.rallavo.entity.PhantomShadowEntity;
import com.rallavo.entity.ShadowEntity;
import com.rallavo.init.ModEntities;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Enregistrement des renderers côté client.
 */
@Mod.EventBusSubscriber(
    modid = RallaVoMod.MOD_ID,
    bus   = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT
)
public class ClientSetup {

    // Textures des faux amis corrompus (index 0-4)
    private static final ResourceLocation[] CORRUPTED_TEXTURES = {
        new ResourceLocation("rallavo", "textures/entity/corrupted_alex.png"),
        new ResourceLocation("rallavo", "textures/entity/corrupted_thomas.png"),
        new ResourceLocation("rallavo", "textures/entity/corrupted_lucas.png"),
        new ResourceLocation("rallavo", "textures/entity/corrupted_hugo.png"),
        new ResourceLocation("rallavo", "textures/entity/corrupted_nathan.png")
    };

    /**
     * Each line pairs an entity type with a constructor reference that the game calls later with a
     * context, so a new entity type needs its own line here.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.JUST_ME,           RallaVoRenderer::new);
        event.registerEntityRenderer(ModEntities.SHADOW,            ShadowRenderer::new);
        event.registerEntityRenderer(ModEntities.GHOST_FRIEND,      GhostRenderer::new);
        event.registerEntityRenderer(ModEntities.CORRUPTED_FRIEND,  CorruptedFriendRenderer::new);
        event.registerEntityRenderer(ModEntities.OBSERVER,          ObserverRenderer::new);
        event.registerEntityRenderer(ModEntities.DOPPELGANGER,      DoppelgangerRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAWLER,           CrawlerRenderer::new);
        event.registerEntityRenderer(ModEntities.MIMIC,             MimicRenderer::new);
        event.registerEntityRenderer(ModEntities.PHANTOM_SHADOW,    PhantomShadowRenderer::new);
    }

    /** Renderer du Just Me — humanoide sombre */
    public static class RallaVoRenderer
            extends HumanoidMobRenderer<RallaVoEntity, HumanoidModel<RallaVoEntity>> {

        /**
         * This just_me.png path is also used by ObserverRenderer and MimicRenderer.
         */
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("rallavo", "textures/entity/just_me.png");

        public RallaVoRenderer(EntityRendererProvider.Context ctx) {
            // The last argument is the shadow radius. Only RallaVo, CorruptedFriend and
            // Doppelganger pass 0.5F; the others pass 0.0F and cast no ground shadow.
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(RallaVoEntity entity) { return TEXTURE; }

        /**
         * Because the phases are compared with ==, a null phase gives false instead of throwing,
         * and so does any phase other than HOSTILE or END.
         */
        @Override
        protected boolean m_5936_(RallaVoEntity entity) {
            // Nametag visible uniquement en phase HOSTILE ou END
            return entity.getCurrentPhase() == RallaVoEntity.Phase.HOSTILE
                || entity.getCurrentPhase() == RallaVoEntity.Phase.END;
        }
    }

    /** Renderer du Shadow — humanoide sans nametag (silhouette) */
    public static class ShadowRenderer
            extends HumanoidMobRenderer<ShadowEntity, HumanoidModel<ShadowEntity>> {

        /**
         * This shadow.png path is also used by CrawlerRenderer and PhantomShadowRenderer.
         */
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("rallavo", "textures/entity/shadow.png");

        public ShadowRenderer(EntityRendererProvider.Context ctx) {
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.0F);
        }

        /**
         * ShadowRenderer does not override m_5936_, so it keeps HumanoidMobRenderer's inherited
         * behaviour, as MimicRenderer and PhantomShadowRenderer also do.
         */
        @Override
        public ResourceLocation m_5478_(ShadowEntity entity) { return TEXTURE; }
    }

    /** Renderer du Ghost Friend — nametag toujours visible */
    public static class GhostRenderer
            extends HumanoidMobRenderer<GhostFriendEntity, HumanoidModel<GhostFriendEntity>> {

        /**
         * This ghost_friend.png path is shared with DoppelgangerRenderer.
         */
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("rallavo", "textures/entity/ghost_friend.png");

        public GhostRenderer(EntityRendererProvider.Context ctx) {
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.0F);
        }

        @Override
        public ResourceLocation m_5478_(GhostFriendEntity entity) { return TEXTURE; }

        @Override
        protected boolean m_5936_(GhostFriendEntity entity) {
            // Unlike RallaVoRenderer, this ignores all entity state and always returns true.
            return true;
        }
    }

    /**
     * Renderer du Faux Ami Corrompu — texture choisie selon l'index de l'ami.
     */
    public static class CorruptedFriendRenderer
            extends HumanoidMobRenderer<CorruptedFriendEntity, HumanoidModel<CorruptedFriendEntity>> {

        public CorruptedFriendRenderer(EntityRendererProvider.Context ctx) {
            // Only this renderer and DoppelgangerRenderer build from layer f_171162_; every other
            // renderer here uses f_171223_.
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(CorruptedFriendEntity entity) {
            // The index is read on every call, so changing it on the entity changes the texture
            // with no new renderer.
            int idx = entity.getFriendIndex();
            // The bounds check covers the five-entry array: 0 to 4 select their own texture, while
            // a value such as -1 or 5 falls through to index 0 instead of throwing.
            if (idx >= 0 && idx < CORRUPTED_TEXTURES.length) {
                return CORRUPTED_TEXTURES[idx];
            }
            return CORRUPTED_TEXTURES[0];
        }

        @Override
        protected boolean m_5936_(CorruptedFriendEntity entity) {
            // The result is true for every corrupted friend, whatever its index.
            return true;
        }
    }

    /**
     * Renderer de l'Observer — nametag toujours visible.
     */
    public static class ObserverRenderer
            extends HumanoidMobRenderer<ObserverEntity, HumanoidModel<ObserverEntity>> {

        /**
         * This is the same file RallaVoRenderer uses, but the m_5936_ below does not depend on any
         * phase.
         */
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("rallavo", "textures/entity/just_me.png");

        public ObserverRenderer(EntityRendererProvider.Context ctx) {
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.0F);
        }

        @Override
        public ResourceLocation m_5478_(ObserverEntity entity) { return TEXTURE; }

        @Override
        protected boolean m_5936_(ObserverEntity entity) {
            return true;
        }
    }

    /** Renderer du Doppelgänger — texture du Ghost Friend */
    public static class DoppelgangerRenderer
            extends HumanoidMobRenderer<DoppelgangerEntity, HumanoidModel<DoppelgangerEntity>> {

        private static final ResourceLocation TEXTURE =
            new ResourceLocation("rallavo", "textures/entity/ghost_friend.png");

        public DoppelgangerRenderer(EntityRendererProvider.Context ctx) {
            // This pairs the layer used by CorruptedFriendRenderer with the ghost_friend.png
            // texture, and it is one of the three renderers with a 0.5F shadow.
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(DoppelgangerEntity entity) { return TEXTURE; }

        /**
         * This always returns true, the same as GhostRenderer.
         */
        @Override
        protected boolean m_5936_(DoppelgangerEntity entity) { return true; }
    }

    /** Renderer du Crawler — texture du Shadow */
    public static class CrawlerRenderer
            extends HumanoidMobRenderer<CrawlerEntity, HumanoidModel<CrawlerEntity>> {

        private static final ResourceLocation TEXTURE =
            new ResourceLocation("rallavo", "textures/entity/shadow.png");

        public CrawlerRenderer(EntityRendererProvider.Context ctx) {
            // This shares shadow.png and the f_171223_ layer with ShadowRenderer, but unlike
            // ShadowRenderer it overrides m_5936_.
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.0F);
        }

        @Override
        public ResourceLocation m_5478_(CrawlerEntity entity) { return TEXTURE; }

        @Override
        protected boolean m_5936_(CrawlerEntity entity) { return true; }
    }

    /** Renderer du Mimic — texture du Just Me */
    public static class MimicRenderer
            extends HumanoidMobRenderer<MimicEntity, HumanoidModel<MimicEntity>> {

        /**
         * Third user of just_me.png, after RallaVoRenderer and ObserverRenderer.
         */
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("rallavo", "textures/entity/just_me.png");

        public MimicRenderer(EntityRendererProvider.Context ctx) {
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.0F);
        }

        /**
         * There is no m_5936_ override here, so this renderer inherits the same behaviour as
         * ShadowRenderer.
         */
        @Override
        public ResourceLocation m_5478_(MimicEntity entity) { return TEXTURE; }
    }

    /** Renderer du Phantom Shadow — texture du Shadow */
    public static class PhantomShadowRenderer
            extends HumanoidMobRenderer<PhantomShadowEntity, HumanoidModel<PhantomShadowEntity>> {

        /**
         * Third user of shadow.png, after ShadowRenderer and CrawlerRenderer.
         */
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("rallavo", "textures/entity/shadow.png");

        public PhantomShadowRenderer(EntityRendererProvider.Context ctx) {
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.0F);
        }

        /**
         * This returns a fixed texture and has no m_5936_ override, so it is set up exactly like
         * ShadowRenderer.
         */
        @Override
        public ResourceLocation m_5478_(PhantomShadowEntity entity) { return TEXTURE; }
    }
}
