// Stand-in for JourneyMap's MapType: a kind of map of one dimension.
package journeymap.client.model;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record MapType(String name, ResourceKey<Level> dimension) {

    public static MapType day(ResourceKey<Level> dimension) {
        return new MapType("day", dimension);
    }

    public static MapType night(ResourceKey<Level> dimension) {
        return new MapType("night", dimension);
    }

    public static MapType underground(EntityDTO player) {
        return new MapType("underground", player.dimension);
    }

    public static MapType biome(ResourceKey<Level> dimension) {
        return new MapType("biome", dimension);
    }

    public static MapType topo(ResourceKey<Level> dimension) {
        return new MapType("topo", dimension);
    }
}
