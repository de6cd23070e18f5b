package velrifen.common.base;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.Event;

public class PregenEvent extends Event {

    /**
     * Posted on MinecraftForge.EVENT_BUS for each chunk a task generates, when the task throws events.
     */
    public static class Generated extends PregenEvent {
        Level world;
        ChunkAccess chunk;

        public Generated(Level world, ChunkAccess chunk) {
            this.world = world;
            this.chunk = chunk;
        }

        public Level getWorld() {
            return world;
        }

        public ChunkAccess getChunk() {
            return chunk;
        }
    }
}
