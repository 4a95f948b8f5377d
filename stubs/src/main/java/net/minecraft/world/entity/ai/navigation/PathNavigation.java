// Stand-in for Minecraft 1.19.2's PathNavigation: walks a mob straight toward a point or an entity.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Entity targetEntity;
    @Nullable private Vec3 targetPos;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity target, double speed) {
        this.targetEntity = target;
        this.targetPos = null;
        this.speed = speed;
        return true;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetPos = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean isDone() { return targetEntity == null && targetPos == null; }

    /** One step of speed x movement speed toward the target; a point reached ends the path. */
    public void tick() {
        if (targetEntity != null && targetEntity.isRemoved()) targetEntity = null;
        Vec3 to = targetEntity != null ? targetEntity.m_20182_() : targetPos;
        if (to == null) return;
        double dx = to.f_82479_ - mob.m_20185_(), dz = to.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = speed * mob.getAttributeValue(Attributes.f_22279_);
        double stopAt = targetEntity != null ? 1.0 : 0.0;
        if (dist - stopAt <= step) {
            if (targetPos != null) {
                mob.walk(dx, dz);
                targetPos = null;
            }
            return;
        }
        mob.walk(dx / dist * step, dz / dist * step);
    }
}
