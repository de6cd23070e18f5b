// Stand-in for JourneyMap's RegionCoord: the 32x32-chunk region of a map that holds a chunk.
package journeymap.client.model;

import java.io.File;

public record RegionCoord(File worldDir, MapType mapType, int regionX, int regionZ) {

    public static RegionCoord fromChunkPos(File worldDir, MapType mapType, int chunkX, int chunkZ) {
        return new RegionCoord(worldDir, mapType, chunkX >> 5, chunkZ >> 5);
    }
}
