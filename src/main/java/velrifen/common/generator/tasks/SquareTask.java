/*
 * Builds a plain square generation job around a stored center chunk, counted by getTaskSize as (2
 * × radius)² chunks. The center is packed into ChunkPos's long for NBT and unpacked for the shape
 * builder. createTask builds the square through ChunkShapeBuilder and starts a new ChunkProcess
 * with it, along with the stored generation type, name, task id and events flag.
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

public class SquareTask extends BaseTask {

    long center;
    /**
     * Half the side length; getMaxRadius reports it directly.
     */
    int radius;

    public SquareTask(CompoundTag nbt) {
        super(nbt);
        this.center = nbt.m_128454_("center");
        this.radius = nbt.m_128451_("radius");
    }

    public SquareTask(String name, ResourceKey<Level> type, int genType, ChunkPos center, int radius) {
        super(name, type, genType);
        this.center = center.m_45588_();
        this.radius = radius;
    }

    @Override
    public CompoundTag write() {
        CompoundTag nbt = super.write();
        nbt.m_128356_("center", this.center);
        nbt.m_128405_("radius", this.radius);
        return nbt;
    }

    @Override
    public byte getId() {
        // Must match the key 1 this class is registered under in ITask.init.
        return 1;
    }

    @Override
    public String getShapeName() {
        return "Square";
    }

    @Override
    public ChunkPos getCenter() {
        return new ChunkPos(this.center);
    }

    @Override
    public void append(MutableComponent builder) {
        ChunkPos center = new ChunkPos(this.center);
        ITask.convert("Type=Square, ", builder, ChatFormatting.DARK_PURPLE);
        ITask.convert("X=" + center.f_45578_ + ", ", builder, ChatFormatting.YELLOW);
        ITask.convert("Z=" + center.f_45579_ + ", ", builder, ChatFormatting.YELLOW);
        ITask.convert("Radius=" + this.radius, builder, ChatFormatting.BLUE);
    }

    @Override
    public int getMaxRadius() {
        return radius;
    }

    @Override
    public long getTaskSize() {
        // Widened to long so squaring cannot overflow int: radius 10 gives 20 × 20 = 400.
        long diameter = this.radius * 2L;
        return diameter * diameter;
    }

    @Override
    public ChunkProcess createTask(ServerLevel world, IProcess.PrepaireProgress progress) {
        // Unlike the circle and expansion tasks, the progress maximum here is getTaskSize itself
        // rather than a bounding square.
        progress.setMax(getTaskSize());
        ChunkProcess process = new ChunkProcess(world, GenerationType.values()[genType]);
        ChunkPos center = new ChunkPos(this.center);
        process.init(ChunkShapeBuilder.getSquareShape(center.f_45578_, center.f_45579_, this.radius, progress), center, name, task, throwEvents, progress);
        return process;
    }
}
