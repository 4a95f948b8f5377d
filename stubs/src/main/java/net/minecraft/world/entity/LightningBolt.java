// Stand-in for Minecraft 1.19.2's LightningBolt: a flash that is gone after a few ticks.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 3;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /** This bolt never sets fire nor hurts, so it is always visual only. */
    public void m_20874_(boolean visualOnly) { }

    @Override
    public void m_8119_() {
        if (life-- == 3) m_5496_(SoundEvents.f_12090_, 1.0F, 1.0F);
        if (life <= 0) m_146870_();
    }
}
