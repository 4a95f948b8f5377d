// Stand-in for Minecraft 1.19.2's BlockPos: a block position, immutable unless mutable.
package net.minecraft.core;

public class BlockPos extends Vec3i {

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(double x, double y, double z) {
        super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }

    public BlockPos above() { return m_7918_(0, 1, 0); }

    /** An immutable copy, as the level keeps it. */
    public BlockPos immutable() { return new BlockPos(x, y, z); }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos m_122190_(Vec3i v) {
            this.x = v.m_123341_();
            this.y = v.m_123342_();
            this.z = v.m_123343_();
            return this;
        }
    }
}
