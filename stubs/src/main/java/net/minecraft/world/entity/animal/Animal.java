// Stand-in for Minecraft 1.19.2's Animal: a passive mob that strolls about now and then.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    @Override
    protected void aiStep() {
        stroll();
        super.aiStep();
    }
}
