/*
 * Builds a square-ring generation job: chunks inside the square of maxRadius around a center but
 * outside the inner square of minRadius. The center is kept as ChunkPos's packed long for NBT and
 * unpacked when needed. createTask builds the ring through ChunkShapeBuilder and starts a new
 * ChunkProcess with it, along with the stored generation type, name, task id and events flag.
 */
package velrifen.common.generator.tasks;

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
import velrifen.common.manager.IProcess;

public class SquareExpansionTask extends BaseTask {

    /**
     * Packed ChunkPos long stored under the "center" key.
     */
    long center;

    int minRadius;

    int maxRadius;

    public SquareExpansionTask(CompoundTag nbt) {
        super(nbt);
        // These keys must match the ones write stores after the base fields.
        this.center = nbt.m_128454_("center");

        this.minRadius = nbt.m_128451_("min_radius");
        this.maxRadius = nbt.m_128451_("max_radius");
    }

    public SquareExpansionTask(String name, ResourceKey<Level> type, int genType, ChunkPos center, int minRadius, int maxRadius) {
        super(name, type, genType);
        this.center = center.m_45588_();
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
    }

    @Override
    public CompoundTag write() {
        CompoundTag nbt = super.write();
        nbt.m_128356_("center", this.center);

        nbt.m_128405_("min_radius", this.minRadius);
        nbt.m_128405_("max_radius", this.maxRadius);
        return nbt;
    }

    @Override
    public byte getId() {
        // Must match this class's key 3 in ITask.init.
        return 3;
    }

    @Override
    public String getShapeName() {
        return "Square_Expansion";
    }

    @Override
    public ChunkPos getCenter() {
        return new ChunkPos(this.center);
    }

    @Override
    public void append(MutableComponent builder) {
        ChunkPos center = new ChunkPos(this.center);
        ITask.convert("Type=Square Expansion, ", builder, ChatFormatting.DARK_PURPLE);
        ITask.convert("X=" + center.f_45578_ + ", ", builder, ChatFormatting.YELLOW);
        ITask.convert("Z=" + center.f_45579_ + ", ", builder, ChatFormatting.YELLOW);
        ITask.convert("MinRadius=" + this.minRadius + ", ", builder, ChatFormatting.BLUE);
        ITask.convert("MaxRadius=" + this.maxRadius, builder, ChatFormatting.BLUE);
    }

    @Override
    public int getMaxRadius() {
        return maxRadius;
    }

    @Override
    public long getTaskSize() {
        // Each side is twice its radius, widened to long before squaring.
        long minDiameter = this.minRadius * 2L;
        long maxDiameter = this.maxRadius * 2L;
        // Outer square minus inner square: a max of 10 and a min of 5 give 20² − 10² = 400 − 100 =
        // 300 chunks.
        return (maxDiameter * maxDiameter) - (minDiameter * minDiameter);
    }

    @Override
    public ChunkProcess createTask(ServerLevel world, IProcess.PrepaireProgress progress) {
        long diameter = this.maxRadius * 2L;
        // The progress maximum is the full outer square, not the ring size: a max of 10 gives 400
        // against a task size of 300.
        progress.setMax(diameter * diameter);
        ChunkProcess process = new ChunkProcess(world, GenerationType.values()[genType]);
        ChunkPos center = new ChunkPos(this.center);
        process.init(ChunkShapeBuilder.getSquareExspansionShape(center.f_45578_, center.f_45579_, this.minRadius, this.maxRadius, progress), center, this.name, task, throwEvents, progress);
        return process;
    }
}
