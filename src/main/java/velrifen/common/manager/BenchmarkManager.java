/*
 * Collects benchmark results in one process-wide instance. A copy-on-write list lets a reader
 * iterate a snapshot that later adds do not disturb.
 */
package velrifen.common.manager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class BenchmarkManager {
    public static final BenchmarkManager INSTANCE = new BenchmarkManager();

    public final List<BenchmarkResult> results = new CopyOnWriteArrayList<>();

    public void addBenchmarkResult(long plannedChunks, long totalChunks, Duration lightTime, Duration terrainTime, boolean small, ResourceKey<Level> dimension) {
        results.add(new BenchmarkResult(plannedChunks, totalChunks, lightTime, terrainTime, small, dimension));
    }

    /**
     * Records compare all six components, which lets the task test match a whole result with one
     * equals.
     */
    public record BenchmarkResult(long plannedChunks, long totalChunks, Duration lightTime, Duration terrainTime, boolean small, ResourceKey<Level> dimension) {
    }
}
