package velrifen.impl.client.preview;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import velrifen.impl.misc.Tuple;

/**
 * The pregeneration preview's state: the heights received so far, the picture of each chunk and the
 * pictures waiting to be drawn with their overlay.
 */
public class PreviewGui {
    HeightMap heightMap;
    Map<Vec2i, ChunkPic> mapData = new ConcurrentHashMap<>();
    Queue<Tuple<ChunkPic, Integer>> toReRender = new ConcurrentLinkedQueue<>();
    int overlayType;

    public PreviewGui(int chunkRadius) {
        this.heightMap = new HeightMap(chunkRadius);
    }

    /**
     * Stores the chunk's heights, so that chunks waiting on them can be drawn, and keeps its picture.
     */
    public void addMapData(ChunkPic pic) {
        heightMap.storeHeightData(pic.chunkX, pic.chunkY, pic.heights);
        mapData.put(pic.getPosition(), pic);
    }
}
