// Stand-in for Minecraft 1.19.2's Entity: position, rotation, motion with gravity and landing, removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps a simplified entity: motion applies gravity and drag, landing tests only the block cells
 * under the entity's centre rather than its box, there is no upward collision, and walls are
 * checked only for walking.
 */
public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private static int nextId = 1;

    private final EntityType<?> type;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    public Level f_19853_;
    private double x, y, z;
    private float yRot, xRot;
    public float f_19859_;
    public float f_19860_;
    public boolean f_19794_;
    public boolean f_19864_;
    private Vec3 deltaMovement = Vec3.ZERO;
    /** The horizontal step a mob's navigation asks for this tick. */
    protected double walkX, walkZ;
    private boolean onGround;
    private boolean noGravity;
    private boolean invisible;
    private RemovalReason removalReason;
    private double walkDist;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    public EntityType<?> getType() { return type; }

    public UUID m_20148_() { return uuid; }

    public Component m_7755_() {
        ResourceLocation key = net.minecraft.core.Registry.ENTITY_TYPE.getKey(type);
        return Component.m_237113_(key == null ? "?" : net.minecraft.core.Registry.words(key));
    }

    // ---- position and rotation ----

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos(x, y, z); }

    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public double m_20188_() { return y + getEyeHeight(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public AABB m_20191_() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public float m_146908_() { return yRot; }
    public float getXRot() { return xRot; }
    public void m_146922_(float yaw) { this.yRot = yaw; }
    public void m_146926_(float pitch) { this.xRot = pitch; }
    public void m_5616_(float yaw) { }

    /** The unit view vector: yaw 0 faces +z, pitch 90 faces down. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6027_(double x, double y, double z) { setPos(x, y, z); }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        this.yRot = yaw;
        this.xRot = pitch;
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;
    }

    public void m_6021_(double x, double y, double z) { setPos(x, y, z); }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20275_(other.x, other.y, other.z)); }

    // ---- motion ----

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public void m_5997_(double dx, double dy, double dz) { deltaMovement = deltaMovement.m_82520_(dx, dy, dz); }

    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Always false, unlike Minecraft, which returns the entity's invulnerable flag.
     */
    public boolean m_20147_() { return false; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public boolean isInvisible() { return invisible; }

    // ---- life ----

    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }
    public boolean m_6084_() { return !isRemoved(); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_213846_(Component message) { }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        f_19853_.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    /** The footstep hook: the sound of the block walked on. */
    protected void m_7355_(BlockPos pos, BlockState state) {
        ResourceLocation block = new ResourceLocation(state.toString());
        // Builds the step sound id from the block's id at fixed volume 0.15 and pitch 1.0;
        // Minecraft takes the sound, volume and pitch from the block's sound type.
        m_5496_(new SoundEvent(new ResourceLocation("minecraft", "block." + block.getPath() + ".step")), 0.15F, 1.0F);
    }

    public ItemEntity m_19983_(ItemStack stack) {
        ItemEntity item = new ItemEntity(f_19853_, x, y, z, stack);
        f_19853_.m_7967_(item);
        return item;
    }

    // ---- saving: the hooks a subclass fills; the host keeps no entity across a restart ----

    public void m_7380_(CompoundTag tag) { }

    public void m_7378_(CompoundTag tag) { }

    // ---- tick ----

    public void m_8119_() {
        tickCount++;
        f_19859_ = yRot;
        f_19860_ = xRot;
        aiStep();
        move();
    }

    protected void aiStep() { }

    /** Applies gravity, the motion and the walk; lands on blocks that block motion. */
    protected void move() {
        double vx = deltaMovement.f_82479_, vy = deltaMovement.f_82480_, vz = deltaMovement.f_82481_;
        if (!m_20068_()) vy = (vy - 0.08) * 0.98;
        double nx = x + vx + walkX, ny = y + vy, nz = z + vz + walkZ;
        boolean walked = walkX != 0 || walkZ != 0;
        walkX = walkZ = 0;
        if (f_19794_) {
            onGround = false;
        } else {
            // Only a walked step is stopped by a wall: it climbs one block when the cell above is
            // free, else the walk is undone; motion from m_20184_ passes through walls, unlike
            // Minecraft.
            if (walked && blocks(nx, y, nz)) {
                if (!blocks(nx, y + 1, nz)) ny = Math.max(ny, Math.floor(y) + 1);
                else { nx = x; nz = z; }
            }
            onGround = false;
            if (vy <= 0) {
                for (int cy = (int) Math.floor(Math.max(y, ny) - 1.0E-7); cy >= Math.floor(ny); cy--) {
                    if (blocks(nx, cy, nz)) {
                        ny = cy + 1;
                        vy = 0;
                        onGround = true;
                        break;
                    }
                }
            }
        }
        double moved = Math.sqrt((nx - x) * (nx - x) + (nz - z) * (nz - z));
        setPos(nx, ny, nz);
        double friction = onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(vx * friction, vy, vz * friction);
        if (onGround && walked && moved > 0) {
            double before = walkDist;
            walkDist += moved;
            if ((int) walkDist > (int) before) {
                BlockPos below = m_20183_().m_7495_();
                m_7355_(below, f_19853_.m_8055_(below));
            }
        }
    }

    private boolean blocks(double px, double py, double pz) {
        return f_19853_.m_8055_(new BlockPos(px, py, pz)).blocksMotion();
    }

    @Override
    public String toString() {
        return type + "#" + id + String.format(java.util.Locale.ROOT, " (%.1f, %.1f, %.1f)", x, y, z);
    }
}
