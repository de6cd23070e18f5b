// Stand-in for JourneyMap's RegionDataStorageHandler: the region data of each region and map type.
package journeymap.common.nbt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.client.model.MapType;
import journeymap.client.model.RegionCoord;

public class RegionDataStorageHandler {
    private static final RegionDataStorageHandler INSTANCE = new RegionDataStorageHandler();

    public final Map<Key, RegionData> regions = new ConcurrentHashMap<>();

    public static RegionDataStorageHandler getInstance() {
        return INSTANCE;
    }

    public RegionData getRegionData(Key key) {
        return regions.computeIfAbsent(key, k -> new RegionData());
    }

    public record Key(RegionCoord regionCoord, MapType mapType) {
    }
}
