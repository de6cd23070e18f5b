// Stand-in for JourneyMap's RegionData: what was rendered into one region of one map, by chunk.
package journeymap.common.nbt;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public class RegionData {
    public final Long2ObjectMap<int[]> rendered = new Long2ObjectOpenHashMap<>();
}
