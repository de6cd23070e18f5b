/*
 * Turns each task shape into a list of packed ChunkPos longs. Every public method ends in genArea,
 * which scans a half-open rectangle x by x and keeps the positions an OffsetFilter accepts. The
 * list is therefore ordered by x and then z, with no duplicates. Progress steps once per scanned
 * position, whether or not it is kept, so the step count equals the rectangle's area, not the size
 * of the result.
 */
package velrifen.common.generator;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongList;

import net.minecraft.world.level.ChunkPos;

import velrifen.common.manager.IProcess;

/**
 * Builds each task's shape as ChunkPos longs, stepping the progress once per position examined.
 */
public class ChunkShapeBuilder {

    /**
     * Examines the chunks of an area, from min up to max with max left out, keeping those the filter
     * accepts by their offset (dx, dz) from origin.
     */
    private static LongList genArea(int minX, int minZ, int maxX, int maxZ, int originX, int originZ, OffsetFilter filter, IProcess.PrepaireProgress progress) {
        LongList result = new LongArrayList();
        for (int x = minX; x < maxX; x++) {
            for (int z = minZ; z < maxZ; z++) {
                progress.step();
                if (filter.accepts(x - originX, z - originZ)) {
                    result.add(ChunkPos.m_45589_(x, z));
                }
            }
        }
        return result;
    }

    private static LongList genAround(int centerX, int centerZ, int radius, OffsetFilter filter, IProcess.PrepaireProgress progress) {
        // The side is 2*radius with the upper edge left out. Radius 2 around (3,-2) scans x 1..4
        // and z -4..-1, 16 chunks.
        return genArea(centerX - radius, centerZ - radius, centerX + radius, centerZ + radius, centerX, centerZ, filter, progress);
    }

    public static LongList getSquareShape(int centerX, int centerZ, int radius, IProcess.PrepaireProgress progress) {
        return genAround(centerX, centerZ, radius, (dx, dz) -> true, progress);
    }

    public static LongList getCircleShape(int centerX, int centerZ, int radius, IProcess.PrepaireProgress progress) {
        // Offsets run -2..1 for radius 2. The kept counts per dx are 1, 3, 4 and 3, giving 11 of
        // the 16 scanned.
        return genAround(centerX, centerZ, radius, (dx, dz) -> dx * dx + dz * dz <= radius * radius, progress);
    }

    public static LongList getSquareExspansionShape(int centerX, int centerZ, int minRadius, int maxRadius, IProcess.PrepaireProgress progress) {
        // This drops an inner 2*minRadius square at offsets -minRadius..minRadius-1. With min 1
        // and max 2, 16 - 4 = 12 chunks are kept.
        return genAround(centerX, centerZ, maxRadius, (dx, dz) -> dx < -minRadius || dx >= minRadius || dz < -minRadius || dz >= minRadius, progress);
    }

    public static LongList getCircleExpansionShape(int centerX, int centerZ, int minRadius, int maxRadius, IProcess.PrepaireProgress progress) {
        // With min 1 and max 2, this keeps the 11-chunk circle minus the 5 offsets whose squared
        // distance is at most 1, leaving 6.
        return genAround(centerX, centerZ, maxRadius, (dx, dz) -> dx * dx + dz * dz > minRadius * minRadius && dx * dx + dz * dz <= maxRadius * maxRadius, progress);
    }

    public static LongList genSquareArea(int minX, int minZ, int maxX, int maxZ, IProcess.PrepaireProgress progress) {
        // The offsets here are relative to the min corner, so this filter accepts everything. From
        // (-2,1) to (1,4) the scan gives 3x3 = 9 chunks.
        return genArea(minX, minZ, maxX, maxZ, minX, minZ, (dx, dz) -> true, progress);
    }

    /**
     * The ellipse inside the area, tested at each chunk's middle.
     */
    public static LongList genCircleArea(int minX, int minZ, int maxX, int maxZ, IProcess.PrepaireProgress progress) {
        // The radii stay fractional: a width of 3 gives 1.5.
        double radiusX = (maxX - minX) / 2D;
        double radiusZ = (maxZ - minZ) / 2D;
        // For a 4x4 area, both radii are 2. A corner middle at dx 0 gives ((0.5-2)/2)^2 = 0.5625
        // on each axis, and the sum 1.125 is above 1, so only the 4 corners are dropped, leaving
        // 12.
        return genArea(minX, minZ, maxX, maxZ, minX, minZ, (dx, dz) -> Math.pow((dx + 0.5D - radiusX) / radiusX, 2) + Math.pow((dz + 0.5D - radiusZ) / radiusZ, 2) <= 1D, progress);
    }

    private interface OffsetFilter {
        boolean accepts(int dx, int dz);
    }
}
