/*
 * Builds a ring-shaped generation job: chunks within maxRadius of a center chunk but outside the
 * inner minRadius. The center is kept as ChunkPos's packed long, so it is written to NBT as a
 * single value, and it is rebuilt as a ChunkPos wherever coordinates are needed. createTask asks
 * ChunkShapeBuilder for the ring shape and feeds it into a new ChunkProcess of the stored
 * generation type.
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

public class CircleExpansionTask extends BaseTask {

    /**
     * Packed form from ChunkPos's long encoding; the ChunkPos(long) constructor unpacks it back
     * into x and z.
     */
    long center;

    int minRadius;
    int maxRadius;

    public CircleExpansionTask(CompoundTag nbt) {
        super(nbt);
        this.center = nbt.m_128454_("center");

        this.minRadius = nbt.m_128451_("min_radius");
        this.maxRadius = nbt.m_128451_("max_radius");
    }

    public CircleExpansionTask(String name, ResourceKey<Level> type, int genType, ChunkPos center, int minRadius, int maxRadius) {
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
        // Must match the key this class is registered under in ITask.init.
        return 4;
    }

    @Override
    public String getShapeName() {
        return "Circle_Expansion";
    }

    @Override
    public ChunkPos getCenter() {
        return new ChunkPos(this.center);
    }


    @Override
    public void append(MutableComponent builder) {
        // Unpacked once, so the X and Z parts below come from the same position.
        ChunkPos center = new ChunkPos(this.center);

        ITask.convert("Type=Circle Expansion, ", builder, ChatFormatting.DARK_PURPLE);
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
        // Each area is truncated on its own before subtracting. With max 10 and min 5, the result
        // is 314 - 78 = 236.
        return (long) (Math.PI * this.maxRadius * this.maxRadius) - (long) (Math.PI * this.minRadius * this.minRadius);
    }

    @Override
    public ChunkProcess createTask(ServerLevel world, IProcess.PrepaireProgress progress) {
        // Multiplying by 2L widens to long before squaring, so large radii cannot overflow int.
        long diameter = this.maxRadius * 2L;
        // The progress maximum is the bounding square, not the ring area: a max of 10 gives 20² =
        // 400, while getTaskSize gives 236.
        progress.setMax(diameter * diameter);
        ChunkProcess process = new ChunkProcess(world, GenerationType.values()[genType]);
        ChunkPos center = new ChunkPos(this.center);
        process.init(ChunkShapeBuilder.getCircleExpansionShape(center.f_45578_, center.f_45579_, this.minRadius, this.maxRadius, progress), center, this.name, task, throwEvents, progress);
        return process;
    }
}
