// Stand-in for Minecraft 1.19.2's Villager: a villager mob that strolls about now and then.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    @Override
    protected void aiStep() {
        stroll();
        super.aiStep();
    }
}
