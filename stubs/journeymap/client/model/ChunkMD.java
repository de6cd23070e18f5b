// Stand-in for JourneyMap's ChunkMD: the chunk being mapped.
package journeymap.client.model;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public record ChunkMD(LevelChunk chunk) {

    public ChunkPos getCoord() {
        return chunk.m_7697_();
    }
}
