/*
 * Runs a fixed benchmark job: a square of chunks around chunk (0,0) in the chosen dimension,
 * always with the FAST_CHECK_GEN generation type and sized by the small flag. When the run
 * finishes, onCompletion passes the expected size, the number of chunks actually processed and
 * both timings to BenchmarkManager.
 */
package velrifen.common.generator.tasks;

import java.time.Duration;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import velrifen.common.generator.ChunkProcess;
import velrifen.common.generator.ChunkShapeBuilder;
import velrifen.common.generator.GenerationType;
import velrifen.common.manager.BenchmarkManager;
import velrifen.common.manager.IProcess;

public class BenchmarkTask extends BaseTask {

    boolean small;

    public BenchmarkTask(CompoundTag nbt) {
        super(nbt);
        this.small = nbt.m_128471_("small");
    }

    public BenchmarkTask(String name, ResourceKey<Level> type, boolean small) {
        super(name, type, GenerationType.FAST_CHECK_GEN.getIndex());
        this.small = small;
    }

    @Override
    public CompoundTag write() {
        CompoundTag nbt = super.write();
        nbt.m_128379_("small", small);
        return nbt;
    }

    @Override
    public byte getId() {
        // Must equal this class's key in ITask.init so that saved tasks load back as benchmarks.
        return 5;
    }

    @Override
    public String getShapeName() {
        return "Benchmark";
    }

    @Override
    public int getMaxRadius() {
        return small ? 100 : 250;
    }

    @Override
    public long getTaskSize() {
        // Equals (2 × radius)², the same count SquareTask uses: radius 100 gives 200² = 40,000,
        // and radius 250 gives 500² = 250,000.
        return small ? 40_000L : 250_000L;
    }

    @Override
    public ChunkPos getCenter() {
        return new ChunkPos(0,0);
    }

    @Override
    public void append(MutableComponent builder) {
        ITask.convert("Type=Benchmark, ", builder, ChatFormatting.DARK_PURPLE);
        ITask.convert("Radius=" + (small ? 100 : 250), builder, ChatFormatting.BLUE);
    }

    @Override
    public ChunkProcess createTask(ServerLevel world, IProcess.PrepaireProgress progress) {
        // Uses getTaskSize as the progress maximum, so it matches the 40,000 or 250,000 figure for
        // the radius passed below.
        progress.setMax(this.getTaskSize());
        ChunkProcess process = new ChunkProcess(world, GenerationType.values()[genType]);
        process.init(ChunkShapeBuilder.getSquareShape(0, 0, small ? 100 : 250, progress), new ChunkPos(0, 0), name, task, throwEvents, progress);
        return process;
    }

    @Override
    public void onCompletion(Duration terrainTime, Duration lightTime, long totalChunks) {
        // Also passes the flag and dimension, so small and large runs in different dimensions can
        // be told apart.
        BenchmarkManager.INSTANCE.addBenchmarkResult(this.getTaskSize(), totalChunks, lightTime, terrainTime, small, type);
    }
}
