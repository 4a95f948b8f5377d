// Stand-in for Minecraft 1.19.2's LookControl: turns a mob's body and head to face an entity, at once.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_148051_(Entity target) { m_24960_(target, 10.0F, 40.0F); }

    /**
     * The turn is instant in this stub, while Minecraft turns gradually within these speeds each
     * tick.
     */
    public void m_24960_(Entity target, float maxYawSpeed, float maxPitchSpeed) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double dy = target.m_20188_() - mob.m_20188_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.m_146922_(yaw);
        mob.m_146926_(pitch);
        mob.f_20883_ = yaw;
        mob.f_20885_ = yaw;
    }
}
