// Stand-in for JourneyMap's Feature: the map features a server may allow.
package journeymap.client.feature;

public enum Feature {
    MapSurface, MapCaves, MapTopo, MapBiome
}
