// Stand-in for JourneyMap's client: mapping on or off, one-off tasks run at once, and its chunk renderer.
package journeymap.client;

import journeymap.client.model.ChunkMD;
import journeymap.client.model.MapType;
import journeymap.client.model.RegionCoord;
import journeymap.client.properties.CoreProperties;
import journeymap.common.nbt.RegionData;

public class JourneymapClient {
    private static final JourneymapClient INSTANCE = new JourneymapClient();

    private final CoreProperties coreProperties = new CoreProperties();
    private final ChunkRenderController chunkRenderController = new ChunkRenderController();
    private boolean mapping;

    public static JourneymapClient getInstance() {
        return INSTANCE;
    }

    public boolean isMapping() {
        return mapping;
    }

    public void startMapping() {
        mapping = true;
    }

    public void queueOneOff(Runnable task) {
        task.run();
    }

    public CoreProperties getCoreProperties() {
        return coreProperties;
    }

    public ChunkRenderController getChunkRenderController() {
        return chunkRenderController;
    }

    /** No renderer here: rendering records the chunk's surface heights in the region data. */
    public static class ChunkRenderController {

        public boolean renderChunk(RegionCoord regionCoord, MapType mapType, ChunkMD chunkMd, RegionData regionData) {
            regionData.rendered.put(chunkMd.getCoord().m_45588_(), chunkMd.chunk().heights.clone());
            return true;
        }
    }
}
