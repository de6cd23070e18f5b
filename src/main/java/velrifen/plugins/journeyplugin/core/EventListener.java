/*
 * Reacts to pregeneration chunk events. When the generated chunk is in the same dimension as the
 * client's current level, it copies the chunk into a new client-side chunk. It then queues a
 * one-off MappingTask for that copy, starting JourneyMap mapping first if it is not already
 * running.
 */
package velrifen.plugins.journeyplugin.core;

import journeymap.client.JourneymapClient;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundLevelChunkPacketData;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import velrifen.common.base.PregenEvent;
import velrifen.common.utils.misc.AverageCounter;

public class EventListener {

    AverageCounter uncompressed = new AverageCounter(10000);
    AverageCounter compressed = new AverageCounter(10000);
    int counter = 0;


    @SubscribeEvent
    public void onChunkGenerated(PregenEvent.Generated event){
        Minecraft mc = Minecraft.m_91087_();
        // Returns early when the client field is null or the event's world key differs from the
        // client level's key, so chunks from other dimensions are never queued.
        if(mc.f_91074_ == null || !event.getWorld().m_46472_().equals(mc.f_91073_.m_46472_()))return;

        ChunkAccess access = event.getChunk();
        // Only full LevelChunk instances are mapped; any other ChunkAccess kind is ignored.
        if(access instanceof LevelChunk chunk){
            JourneymapClient map = JourneymapClient.getInstance();
            // Starts mapping if it is stopped, so the queued task is not left waiting.
            if(!map.isMapping())map.startMapping();

            try {
                // Any exception from building or queuing the task is printed and not rethrown to
                // the event bus.
                map.queueOneOff(new MappingTask(toClientChunk(chunk, mc.f_91073_), event.getWorld().m_46472_()));
            }catch (Exception e){e.printStackTrace();}
        }
    }

    // Copies the server chunk into a fresh client-side chunk via its packet data
    private LevelChunk toClientChunk(final LevelChunk chunk, final Level world){
        final ChunkPos pos = chunk.m_7697_();
        final LevelChunk clientChunk = new LevelChunk(world, pos);
        final ClientboundLevelChunkPacketData data = new ClientboundLevelChunkPacketData(chunk);

        // Loads the packet's serialized contents into the empty chunk at the same x and z.
        clientChunk.m_187971_(data.m_195656_(), data.m_195678_(), data.m_195657_(pos.f_45578_, pos.f_45579_));

        return clientChunk;
    }
}
