// Stand-in for Minecraft's ChunkPos: a chunk's x and z, packed into one long and back.
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(long pos) {
        this(m_45592_(pos), m_45602_(pos));
    }

    public long m_45588_() {
        return m_45589_(f_45578_, f_45579_);
    }

    public static long m_45589_(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    public static int m_45592_(long pos) {
        return (int) pos;
    }

    public static int m_45602_(long pos) {
        return (int) (pos >>> 32);
    }
}
