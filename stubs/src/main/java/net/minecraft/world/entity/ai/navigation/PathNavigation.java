// Stand-in for Minecraft 1.19.2's PathNavigation: walks a mob straight toward a point, or to where an entity stood at the order.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Vec3 targetPos;
    private double stopAt;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** A path to the entity's position now; the mob stops within a block of it. */
    public boolean m_5624_(Entity target, double speed) {
        this.targetPos = target.m_20182_();
        this.stopAt = 1.0;
        this.speed = speed;
        return true;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetPos = new Vec3(x, y, z);
        this.stopAt = 0.0;
        this.speed = speed;
        return true;
    }

    public void m_26573_() { targetPos = null; }

    public boolean m_26571_() { return targetPos == null; }

    /** One step of speed x movement speed toward the end of the path; reaching it ends the path. */
    public void tick() {
        if (targetPos == null) return;
        double dx = targetPos.f_82479_ - mob.m_20185_(), dz = targetPos.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = speed * mob.getAttributeValue(Attributes.f_22279_);
        if (dist - stopAt <= step) {
            if (stopAt == 0.0) mob.walk(dx, dz);
            targetPos = null;
            return;
        }
        mob.walk(dx / dist * step, dz / dist * step);
    }
}
