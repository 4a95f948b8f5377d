// Stand-in for Minecraft 1.19.2's EntityType: a kind of entity, its size and its factory; vanilla ones registered by id.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, 0.0F, 0.0F);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<Cow> COW = vanilla("cow", Cow::new, 0.9F, 1.4F);
    public static final EntityType<Sheep> SHEEP = vanilla("sheep", Sheep::new, 0.9F, 1.3F);
    public static final EntityType<Pig> PIG = vanilla("pig", Pig::new, 0.9F, 0.9F);
    public static final EntityType<Chicken> CHICKEN = vanilla("chicken", Chicken::new, 0.4F, 0.7F);
    public static final EntityType<Horse> HORSE = vanilla("horse", Horse::new, 1.4F, 1.6F);
    public static final EntityType<Wolf> WOLF = vanilla("wolf", Wolf::new, 0.6F, 0.85F);
    public static final EntityType<Cat> CAT = vanilla("cat", Cat::new, 0.6F, 0.7F);
    public static final EntityType<Rabbit> RABBIT = vanilla("rabbit", Rabbit::new, 0.4F, 0.5F);
    public static final EntityType<Fox> FOX = vanilla("fox", Fox::new, 0.6F, 0.7F);
    public static final EntityType<Parrot> PARROT = vanilla("parrot", Parrot::new, 0.5F, 0.9F);
    public static final EntityType<Goat> GOAT = vanilla("goat", Goat::new, 0.9F, 1.3F);
    public static final EntityType<Villager> VILLAGER = vanilla("villager", Villager::new, 0.6F, 1.95F);
    /** Players are made by the server, never by the type. */
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = vanilla("player", (t, l) -> null, 0.6F, 1.8F);

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> vanilla(String path, EntityFactory<T> factory, float w, float h) {
        return Registry.ENTITY_TYPE.register(new ResourceLocation("minecraft", path), new EntityType<>(factory, w, h));
    }

    @Nullable
    public T m_20615_(Level level) { return factory.create(this, level); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override
    public String toString() {
        ResourceLocation id = Registry.ENTITY_TYPE.getKey(this);
        return id == null ? "?" : id.toString();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored in this stub, while Minecraft's builder stores it as the type's
         * spawn group.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The tracking range is ignored in this stub, while Minecraft stores it on the built type.
         */
        public Builder<T> m_20702_(int range) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height); }
    }
}
