/*
 * Exits via m_146870_ after 200 counted calls or as soon as any player is within 12.0, whichever
 * comes first.
 */
package com.rallavo.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ShadowEntity extends PathfinderMob {

    private int lifetimeTicks = 0;

    public ShadowEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // m_20242_(true) and f_19794_ are both set on construction, and nothing else in the class
        // changes them.
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 1.0)
            .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19853_.m_5776_()) return;

        this.lifetimeTicks++;
        // The cap is checked before the player search, so the 200 limit holds even when nobody
        // comes near.
        if (this.lifetimeTicks >= 200) {
            this.m_146870_();
            return;
        }

        Player nearest = this.f_19853_.m_45930_(this, 12.0);
        // Finding a player at all ends it; no distance is measured beyond the 12.0 passed to the
        // search.
        if (nearest != null) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_20147_() { return true; }

    /**
     * True only for distances above 100.0.
     */
    @Override
    public boolean m_6785_(double distance) { return distance > 100.0; }

    /**
     * Empty override, so nothing happens in m_7355_.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {}
}
