/*
 * Tests tasks end to end: the save and load round trip through ITask, the chat description, the
 * chunks each shape plans, Generated events and benchmark results. One listener, registered after
 * constructing Velrifen, adds a long per Generated event to the static events list. run clears
 * that list, plans the task with an executor that runs on the calling thread, and runs the process
 * in a ServerLevel subclass that records each chunk asked of it. Because events is static and
 * shared, a test must read it right after its own run.
 */
package velrifen.common.generator.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongList;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import velrifen.Velrifen;
import velrifen.common.base.PregenEvent;
import velrifen.common.manager.BenchmarkManager;
import velrifen.common.manager.IProcess;

class TaskTest {
    static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    static final LongList events = new LongArrayList();

    @BeforeAll
    static void start() {
        // Constructing the mod calls ITask.init once, before any test saves or loads a task.
        new Velrifen();
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent
            public void onGenerated(PregenEvent.Generated event) {
                // Packs each event's chunk into a long in the same form run records, so the two
                // lists can be compared with equals.
                events.add(event.getChunk().m_7697_().m_45588_());
            }
        });
    }

    /**
     * The order matters: plansEachShapeIntoItsChunks indexes its expected table by position here,
     * and other tests pick entries 0, 2 and 5 by index.
     */
    static List<ITask> allShapes() {
        return List.of(
            new SquareTask("square", NETHER, 0, new ChunkPos(3, -2), 2),
            new CircleTask("circle", NETHER, 0, new ChunkPos(0, 0), 2),
            new SquareExpansionTask("square ring", NETHER, 0, new ChunkPos(0, 0), 1, 2),
            new CircleExpansionTask("circle ring", NETHER, 0, new ChunkPos(0, 0), 1, 2),
            new BenchmarkTask("bench", NETHER, true),
            new SquareAreaTask("square area", NETHER, 0, new ChunkPos(-2, 1), new ChunkPos(1, 4)),
            new CircleAreaTask("circle area", NETHER, 0, new ChunkPos(0, 0), new ChunkPos(4, 4)));
    }

    /** Runs a task's process in a level that records each chunk it is asked to generate. */
    static LongList run(ITask task, IProcess.PrepaireProgress progress) {
        LongList generated = new LongArrayList();
        // The override records the position and still calls super, so the process gets back the
        // level's own chunk for its events.
        ServerLevel level = new ServerLevel(task.getDimension()) {
            @Override
            public LevelChunk m_6325_(int x, int z) {
                generated.add(ChunkPos.m_45589_(x, z));
                return super.m_6325_(x, z);
            }
        };
        // Clearing here means that after run returns, events holds only this task's posts.
        events.clear();
        task.createTask(level, Runnable::run, progress).join().run();
        return generated;
    }

    @Test
    void everyShapeSavesAndLoadsWithItsFields() {
        for (ITask task : allShapes()) {
            task.setOwner(UUID.randomUUID());
            // A random owner is set before the round trip, so the owner comparison checks a value
            // that was actually written and read.
            ITask loaded = ITask.loadTask(ITask.saveTask(task));
            assertEquals(task.getClass(), loaded.getClass());
            assertEquals(task.getTaskDescription().getString(), loaded.getTaskDescription().getString());
            assertEquals(task.getDimension(), loaded.getDimension());
            assertEquals(task.getTaskId(), loaded.getTaskId());
            assertEquals(task.getOwner(), loaded.getOwner());
            assertEquals(task.getCenter().m_45588_(), loaded.getCenter().m_45588_());
            assertEquals(task.getTaskSize(), loaded.getTaskSize());
            // The events flag must come back true after loading, which the event test contrasts
            // with a tag that lacks it.
            assertTrue(loaded.write().m_128471_("events"));
        }
        CompoundTag unknown = ITask.saveTask(allShapes().get(0));
        // An id byte that no shape uses makes loadTask return null instead of a task.
        unknown.m_128344_("id", (byte) 8);
        assertNull(ITask.loadTask(unknown));
    }

    @Test
    void describesTaskAsChatText() {
        assertEquals("[Name=square, Dim=the_nether, GenType=FAST_CHECK_GEN, Type=Square, X=3, Z=-2, Radius=2]", allShapes().get(0).getTaskDescription().getString());
    }

    @Test
    void plansEachShapeIntoItsChunks() {
        // chunks, progress maximum and positions examined for each of allShapes()
        long[][] expected = {{16, 16, 16}, {11, 16, 16}, {12, 16, 16}, {6, 16, 16}, {40_000, 40_000, 40_000}, {9, 9, 9}, {12, 16, 16}};
        List<ITask> tasks = allShapes();
        // The circle row shows progress counting scanned positions rather than kept ones: 11
        // chunks, but 16 steps against a maximum of 16.
        for (int i = 0; i < tasks.size(); i++) {
            IProcess.PrepaireProgress progress = new IProcess.PrepaireProgress();
            LongList chunks = run(tasks.get(i), progress);
            assertEquals(expected[i][0], chunks.size(), tasks.get(i).getName());
            assertEquals(expected[i][1], progress.getMax(), tasks.get(i).getName());
            assertEquals(expected[i][2], progress.getProgress(), tasks.get(i).getName());
            // No shape may list a chunk twice.
            assertEquals(chunks.size(), chunks.longStream().distinct().count());
        }
        LongList square = run(tasks.get(0), new IProcess.PrepaireProgress());
        // Radius 2 around (3,-2) spans x 1..4 and z -4..-1, so x 5 and z 0 lie just outside.
        assertTrue(square.contains(ChunkPos.m_45589_(1, -4)) && square.contains(ChunkPos.m_45589_(4, -1)));
        assertTrue(!square.contains(ChunkPos.m_45589_(5, -2)) && !square.contains(ChunkPos.m_45589_(3, 0)));
        LongList squareRing = run(tasks.get(2), new IProcess.PrepaireProgress());
        // (-1,0) falls in the inner square at offsets -1..0 and is dropped; the corner (-2,-2)
        // stays.
        assertTrue(squareRing.contains(ChunkPos.m_45589_(-2, -2)) && !squareRing.contains(ChunkPos.m_45589_(-1, 0)));
        LongList squareArea = run(tasks.get(5), new IProcess.PrepaireProgress());
        // The min corner is included, but x 1 is the exclusive max, so (1,3) is left out.
        assertTrue(squareArea.contains(ChunkPos.m_45589_(-2, 1)) && !squareArea.contains(ChunkPos.m_45589_(1, 3)));
    }

    @Test
    void postsOneGeneratedEventPerChunkOnlyWhenEventsAreOn() {
        LongList chunks = run(allShapes().get(0), new IProcess.PrepaireProgress());
        // One event per generated chunk, in generation order.
        assertEquals(chunks, events);

        // The tag holds only dim and radius and has no events entry, so the task generates its 16
        // chunks but posts no events.
        CompoundTag noEvents = new CompoundTag();
        noEvents.m_128359_("dim", "minecraft:the_nether");
        noEvents.m_128405_("radius", 2);
        assertEquals(16, run(new SquareTask(noEvents), new IProcess.PrepaireProgress()).size());
        assertTrue(events.isEmpty());
    }

    @Test
    void benchmarkRecordsItsResult() {
        // onCompletion receives 9s and then 4s, yet the stored result has lightTime 4s and
        // terrainTime 9s. It also holds a planned count of 250,000 for this non-small benchmark,
        // beside the 249,000 passed in.
        new BenchmarkTask("bench", NETHER, false).onCompletion(Duration.ofSeconds(9), Duration.ofSeconds(4), 249_000);
        List<BenchmarkManager.BenchmarkResult> results = BenchmarkManager.INSTANCE.results;
        // The last entry is checked because INSTANCE is shared and may already hold results from
        // other tests.
        assertEquals(new BenchmarkManager.BenchmarkResult(250_000, 249_000, Duration.ofSeconds(4), Duration.ofSeconds(9), false, NETHER), results.get(results.size() - 1));
    }
}
