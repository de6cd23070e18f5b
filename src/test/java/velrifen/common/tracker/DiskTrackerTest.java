/*
 * Tests DiskTracker's statistics tree over a temporary world folder. The folder holds region files
 * for three vanilla dimension folders and one mod dimension, plus player data and level.dat.
 * statistics announces a server on that folder before writing the files and generating the tree.
 * The second test writes the tree to a FriendlyByteBuf and reads it into an empty entry, then
 * compares names, counts, sums and child order recursively.
 */
package velrifen.common.tracker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskTrackerTest {

    static void file(Path world, String path, int bytes) throws IOException {
        Path file = world.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, new byte[bytes]);
    }

    static DiskTracker.StatisticsEntry statistics(Path world) throws IOException {
        ServerLifecycleHooks.handleServerAboutToStart(new MinecraftServer(world));
        file(world, "region/r.0.0.mca", 100);
        file(world, "region/r.0.1.mca", 50);
        file(world, "DIM-1/region/r.0.0.mca", 20);
        file(world, "dimensions/my_mod/deep_caves/region/r.0.0.mca", 7);
        file(world, "playerdata/player.dat", 5);
        file(world, "level.dat", 3);
        return DiskTracker.generateStatistics();
    }

    static void assertEntry(DiskTracker.StatisticsEntry entry, long count, long sum, String... children) {
        assertEquals(count, entry.getResult().getCount(), entry.getName());
        assertEquals(sum, entry.getResult().getSum(), entry.getName());
        // List.copyOf keeps the map's key order, so this checks the order of the children, not
        // just their set.
        assertEquals(List.of(children), List.copyOf(entry.getChildren().keySet()), entry.getName());
    }

    @Test
    void countsWorldFolderByDimensionPlayerDataAndMisc(@TempDir Path world) throws IOException {
        DiskTracker.StatisticsEntry root = statistics(world);
        // 100+50+20+7+5+3 = 185 bytes over 6 files, of which the four region files under
        // dimensions take 177.
        assertEntry(root, 6, 185, "Dimensions", "PlayerData", "Misc");
        DiskTracker.StatisticsEntry dimensions = root.getChildren().get("Dimensions");
        // The vanilla dimensions come first in fixed order, then mod dimensions named in Pascal
        // case from their folder, so my_mod becomes MyMod.
        assertEntry(dimensions, 4, 177, "Overworld", "Nether", "End", "MyMod");
        assertEntry(dimensions.getChildren().get("Overworld"), 2, 150, "Region");
        // End has no files yet still appears, with zero count and sum and no children.
        assertEntry(dimensions.getChildren().get("End"), 0, 0);
        assertEntry(dimensions.getChildren().get("MyMod"), 1, 7, "DeepCaves");
        assertEntry(root.getChildren().get("PlayerData"), 1, 5, "Data");
        assertEntry(root.getChildren().get("Misc"), 1, 3, "Level.dat");
    }

    @Test
    void statisticsTreeCrossesTheNetworkWhole(@TempDir Path world) throws IOException {
        DiskTracker.StatisticsEntry sent = statistics(world);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        sent.write(buf);
        // The receiving entry starts with an empty name, so read must supply the name, result and
        // children.
        DiskTracker.StatisticsEntry received = new DiskTracker.StatisticsEntry("");
        received.read(buf);
        assertSame(sent, received);
    }

    static void assertSame(DiskTracker.StatisticsEntry sent, DiskTracker.StatisticsEntry received) {
        assertEquals(sent.getName(), received.getName());
        assertEntry(received, sent.getResult().getCount(), sent.getResult().getSum(), sent.getChildren().keySet().toArray(String[]::new));
        for (DiskTracker.StatisticsEntry child : sent.getChildren().values()) {
            // Children are matched by name, and the recursion covers the whole tree.
            assertSame(child, received.getChildren().get(child.getName()));
        }
    }
}
