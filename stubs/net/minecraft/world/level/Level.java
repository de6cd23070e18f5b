// Stand-in for Minecraft's Level: a dimension that generates each chunk on first request and keeps it.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.chunk.LevelChunk;

public class Level {
    private final ResourceKey<Level> dimension;
    private final Long2ObjectMap<LevelChunk> chunks = new Long2ObjectOpenHashMap<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** Generates rolling terrain: each column's surface height follows from its block position. */
    public LevelChunk m_6325_(int x, int z) {
        return chunks.computeIfAbsent(ChunkPos.m_45589_(x, z), pos -> {
            LevelChunk chunk = new LevelChunk(this, new ChunkPos(x, z));
            for (int i = 0; i < 256; i++) {
                chunk.heights[i] = 64 + Math.floorMod((x * 16 + (i & 15)) * 7 + (z * 16 + (i >> 4)) * 13, 32);
            }
            return chunk;
        });
    }
}
