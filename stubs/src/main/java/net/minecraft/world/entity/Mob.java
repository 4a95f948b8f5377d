// Stand-in for Minecraft 1.19.2's Mob: look control, straight-line navigation, melee attack, despawning.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder()
            .add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
            .m_22268_(Attributes.f_22277_, 16.0);
    }

    public LookControl m_21563_() { return lookControl; }

    public PathNavigation m_21573_() { return navigation; }

    /**
     * Only the damage attribute applies in this stub, with no knockback or enchantment effects as
     * in Minecraft.
     */
    public boolean m_7327_(Entity target) {
        return target.m_6469_(DamageSource.mobAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    public void m_21530_() { persistenceRequired = true; }

    /** Asked with the squared distance to the nearest player. */
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }

    @Override
    protected void aiStep() {
        super.aiStep();
        navigation.tick();
        checkDespawn();
    }

    /**
     * Minecraft also despawns idle far mobs at random; this stub only removes them beyond 128
     * blocks.
     */
    private void checkDespawn() {
        if (persistenceRequired) return;
        Player nearest = f_19853_.m_45930_(this, -1.0);
        if (nearest == null) return;
        double d = nearest.m_20275_(m_20185_(), m_20186_(), m_20189_());
        if (d > 128 * 128 && m_6785_(d)) m_146870_();
    }

    /** The step navigation asks for, applied by the next move. */
    public void walk(double dx, double dz) {
        this.walkX = dx;
        this.walkZ = dz;
    }
}
