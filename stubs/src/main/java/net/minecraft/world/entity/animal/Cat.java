// Stand-in for Minecraft 1.19.2's Cat: a plain animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Cat extends Animal {
    public Cat(EntityType<? extends Cat> type, Level level) { super(type, level); }
}
