// Stand-in for Minecraft 1.19.2's Level: a flat world of blocks kept in a map, its entities, time, sounds and heightmaps.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;
    /** The flat world's top block, a grass block. */
    public static final int SURFACE_Y = 63;
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    private final Map<BlockPos, BlockState> changed = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private int topChangedY = SURFACE_Y;
    private long dayTime;
    protected final List<Entity> entities = new ArrayList<>();
    /** What the host shows: block changes, entities added and removed, sounds, and what players receive. */
    public final List<String> events = new ArrayList<>();
    public final Map<String, Integer> particles = new java.util.TreeMap<>();

    /**
     * This is always false here; in Minecraft a client's level answers true.
     */
    public boolean m_5776_() { return false; }

    /** The host runs one level, the overworld. */
    public ResourceKey<Level> m_46472_() { return f_46428_; }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = changed.get(pos);
        if (s != null) return s;
        int y = pos.m_123342_();
        if (y == MIN_Y) return Blocks.f_50752_.m_49966_();
        if (y > MIN_Y && y < SURFACE_Y - 3) return Blocks.STONE.m_49966_();
        if (y >= SURFACE_Y - 3 && y < SURFACE_Y) return Blocks.DIRT.m_49966_();
        if (y == SURFACE_Y) return Blocks.f_50440_.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    /**
     * The flags are ignored, so there are no neighbour updates or client sync as in Minecraft, and
     * only chests get a block entity.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MAX_Y) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        BlockPos key = pos.immutable();
        changed.put(key, state);
        if (!state.m_60795_()) topChangedY = Math.max(topChangedY, y);
        blockEntities.remove(key);
        if (state.m_60734_() == Blocks.f_50087_) blockEntities.put(key, new ChestBlockEntity());
        events.add("[level] block " + key + " " + old + " -> " + state);
        return true;
    }

    /**
     * The drop argument is ignored, so nothing drops; in Minecraft, true drops the block's items.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** One above the column's top block of that heightmap kind. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // Each call scans down from the highest non-air block ever set, where Minecraft keeps a
        // stored heightmap per chunk.
        for (int y = topChangedY; y >= MIN_Y; y--) {
            if (type.isOpaque(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    // ---- entities ----

    public boolean m_7967_(Entity entity) {
        // This always adds the entity and answers true; Minecraft refuses an entity whose UUID the
        // level already holds.
        entities.add(entity);
        events.add("[level] + " + entity);
        return true;
    }

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) { return m_6443_(clazz, box, e -> true); }

    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && clazz.isInstance(e) && box.intersects(e.m_20191_()) && filter.test(clazz.cast(e))) {
                found.add(clazz.cast(e));
            }
        }
        return found;
    }

    public abstract List<? extends Player> m_6907_();

    /** The nearest living player within the distance (any distance when it is negative). */
    @Nullable
    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            if (!p.m_6084_()) continue;
            double d = p.m_20275_(from.m_20185_(), from.m_20186_(), from.m_20189_());
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    // ---- time, sounds ----

    public long m_46468_() { return dayTime; }

    public void setDayTime(long time) { this.dayTime = time; }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // The excepted player and the source go unused; Minecraft sends the sound to nearby
        // players other than that one.
        events.add(String.format(Locale.ROOT, "[level] sound %s at (%.1f, %.1f, %.1f) volume %.2f pitch %.2f",
            sound, x, y, z, volume, pitch));
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** One tick: the time moves on, every entity ticks, removed ones go. */
    public void tick() {
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.m_8119_();
        }
        entities.removeIf(e -> {
            if (!e.isRemoved()) return false;
            events.add("[level] - " + e + " " + e.getRemovalReason().name().toLowerCase(Locale.ROOT));
            return true;
        });
    }
}
