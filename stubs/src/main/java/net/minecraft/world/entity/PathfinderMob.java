// Stand-in for Minecraft 1.19.2's PathfinderMob: a mob that walks, and may stroll about as vanilla animals do.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    private static final Random RANDOM = new Random();

    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** With nowhere to go, one chance in 120 a tick to set off toward a point within 10 blocks. */
    protected void stroll() {
        if (m_21573_().m_26571_() && RANDOM.nextInt(120) == 0) {
            m_21573_().m_26519_(m_20185_() + RANDOM.nextInt(21) - 10, m_20186_(), m_20189_() + RANDOM.nextInt(21) - 10, 1.0);
        }
    }
}
