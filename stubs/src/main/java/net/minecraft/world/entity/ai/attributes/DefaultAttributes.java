// Stand-in for Minecraft 1.19.2's DefaultAttributes: each type's attributes, as EntityAttributeCreationEvent put them.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    /** Vanilla animals, villagers and players: a plain living entity. */
    private static final AttributeSupplier LIVING = new AttributeSupplier.Builder()
        .add(Attributes.f_22276_).m_22268_(Attributes.f_22279_, 0.25).add(Attributes.f_22278_).m_22265_();

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier get(EntityType<?> type) { return SUPPLIERS.getOrDefault(type, LIVING); }
}
