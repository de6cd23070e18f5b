// Stand-in for Minecraft's LevelChunk: a full chunk whose contents are its 16x16 surface heights.
package net.minecraft.world.level.chunk;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    public final Level level;
    public final int[] heights = new int[256];

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    /** Fills this chunk from packet data; the stand-in's chunks hold no block entities. */
    public void m_187971_(FriendlyByteBuf buffer, CompoundTag heightmaps, Consumer<CompoundTag> blockEntities) {
        for (int i = 0; i < heights.length; i++) {
            heights[i] = buffer.m_130242_();
        }
    }
}
