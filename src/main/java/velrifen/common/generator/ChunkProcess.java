/*
 * Generates a planned list of packed chunk positions in one world. Each long is split into its two
 * ChunkPos parts and passed to the world's m_6325_. When the event flag is on, a
 * PregenEvent.Generated is posted on the Forge bus for each chunk. The constructor fixes the world
 * and GenerationType, and init supplies the list and task details, so init must be called before
 * run.
 */
package velrifen.common.generator;

import it.unimi.dsi.fastutil.longs.LongList;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;

import velrifen.common.base.PregenEvent;
import velrifen.common.manager.IProcess;

/**
 * Generates the chunks of one task's shape in its world.
 */
public class ChunkProcess implements IProcess {

    ServerLevel world;
    GenerationType type;
    LongList chunks;
    ChunkPos center;
    String name;
    UUID task;
    boolean throwEvents;
    PrepaireProgress progress;

    public ChunkProcess(ServerLevel world, GenerationType type) {
        this.world = world;
        this.type = type;
    }

    public void init(LongList chunks, ChunkPos center, String name, UUID task, boolean throwEvents, PrepaireProgress progress) {
        this.chunks = chunks;
        this.center = center;
        this.name = name;
        this.task = task;
        this.throwEvents = throwEvents;
        this.progress = progress;
    }

    @Override
    public void run() {
        for (long pos : chunks) {
            LevelChunk chunk = world.m_6325_(ChunkPos.m_45592_(pos), ChunkPos.m_45602_(pos));
            // Forge posts synchronously, so each event goes out right after its chunk, on the
            // calling thread and in list order.
            if (throwEvents) {
                MinecraftForge.EVENT_BUS.post(new PregenEvent.Generated(world, chunk));
            }
        }
    }
}
