/*
 * Registers nine monster entity types in the entity type registry under the rallavo namespace,
 * then attaches an attribute set to each one. Both static methods run from the mod event bus.
 * register fills the public static fields while registration is under way, and registerAttributes
 * later reads those same fields. So attribute setup relies on registration having finished first,
 * because before that every field is still null. Other code, such as the mirror item, reads
 * JUST_ME directly from here.
 */
package com.rallavo.init;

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

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = RallaVoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {

    /**
     * All nine fields stay null until the ENTITY_TYPES registration callback assigns them, so any
     * read before that point sees null.
     */
    public static EntityType<RallaVoEntity> JUST_ME;
    public static EntityType<ShadowEntity> SHADOW;
    public static EntityType<GhostFriendEntity> GHOST_FRIEND;
    public static EntityType<CorruptedFriendEntity> CORRUPTED_FRIEND;
    public static EntityType<ObserverEntity> OBSERVER;
    public static EntityType<DoppelgangerEntity> DOPPELGANGER;
    public static EntityType<CrawlerEntity> CRAWLER;
    public static EntityType<MimicEntity> MIMIC;
    public static EntityType<PhantomShadowEntity> PHANTOM_SHADOW;

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // RegisterEvent is posted once per registry, and event.register only runs this callback
        // for the entity type registry. Each block builds a type, stores it in its field and
        // registers it under the same path, so the three stay in step.
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> {
            // Each builder takes the entity constructor reference and MobCategory.MONSTER, then
            // two floats, an int and a string. The string equals the path of the ResourceLocation
            // it is registered under.
            JUST_ME = EntityType.Builder
                    .<RallaVoEntity>m_20704_(RallaVoEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(120)
                    .m_20712_("just_me");
            // The "rallavo" namespace matches the modid in the class annotation, giving ids such as
            // rallavo:just_me.
            helper.register(new ResourceLocation("rallavo", "just_me"), JUST_ME);

            SHADOW = EntityType.Builder
                    .<ShadowEntity>m_20704_(ShadowEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(80)
                    .m_20712_("shadow");
            helper.register(new ResourceLocation("rallavo", "shadow"), SHADOW);

            GHOST_FRIEND = EntityType.Builder
                    .<GhostFriendEntity>m_20704_(GhostFriendEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(80)
                    .m_20712_("ghost_friend");
            helper.register(new ResourceLocation("rallavo", "ghost_friend"), GHOST_FRIEND);

            CORRUPTED_FRIEND = EntityType.Builder
                    .<CorruptedFriendEntity>m_20704_(CorruptedFriendEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(80)
                    .m_20712_("corrupted_friend");
            helper.register(new ResourceLocation("rallavo", "corrupted_friend"), CORRUPTED_FRIEND);

            // OBSERVER uses 0.6f for both floats, whereas six of the nine types share 0.6f and
            // 1.95f.
            OBSERVER = EntityType.Builder
                    .<ObserverEntity>m_20704_(ObserverEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 0.6f)
                    .m_20702_(100)
                    .m_20712_("observer");
            helper.register(new ResourceLocation("rallavo", "observer"), OBSERVER);

            DOPPELGANGER = EntityType.Builder
                    .<DoppelgangerEntity>m_20704_(DoppelgangerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(80)
                    .m_20712_("doppelganger");
            helper.register(new ResourceLocation("rallavo", "doppelganger"), DOPPELGANGER);

            // CRAWLER is the only type whose second float (0.4f) is smaller than its first (0.8f).
            // MIMIC, below, uses 0.9f for both.
            CRAWLER = EntityType.Builder
                    .<CrawlerEntity>m_20704_(CrawlerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 0.4f)
                    .m_20702_(60)
                    .m_20712_("crawler");
            helper.register(new ResourceLocation("rallavo", "crawler"), CRAWLER);

            MIMIC = EntityType.Builder
                    .<MimicEntity>m_20704_(MimicEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 0.9f)
                    .m_20702_(40)
                    .m_20712_("mimic");
            helper.register(new ResourceLocation("rallavo", "mimic"), MIMIC);

            PHANTOM_SHADOW = EntityType.Builder
                    .<PhantomShadowEntity>m_20704_(PhantomShadowEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(100)
                    .m_20712_("phantom_shadow");
            helper.register(new ResourceLocation("rallavo", "phantom_shadow"), PHANTOM_SHADOW);
        });
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each put pairs a registered type with the builder from its entity's static
        // createAttributes, finished with m_22265_. The nine puts match the nine registrations one
        // to one, so a new type added above needs its own line here.
        event.put(JUST_ME, RallaVoEntity.createAttributes().m_22265_());
        event.put(SHADOW, ShadowEntity.createAttributes().m_22265_());
        event.put(GHOST_FRIEND, GhostFriendEntity.createAttributes().m_22265_());
        event.put(CORRUPTED_FRIEND, CorruptedFriendEntity.createAttributes().m_22265_());
        event.put(OBSERVER, ObserverEntity.createAttributes().m_22265_());
        event.put(DOPPELGANGER, DoppelgangerEntity.createAttributes().m_22265_());
        event.put(CRAWLER, CrawlerEntity.createAttributes().m_22265_());
        event.put(MIMIC, MimicEntity.createAttributes().m_22265_());
        event.put(PHANTOM_SHADOW, PhantomShadowEntity.createAttributes().m_22265_());
    }
}
