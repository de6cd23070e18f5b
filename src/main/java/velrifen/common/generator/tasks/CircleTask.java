/*
 * Builds a disc-shaped generation job around a stored center chunk out to a radius. The center is
 * kept as ChunkPos's packed long for NBT and unpacked when needed. createTask builds the circle
 * shape through ChunkShapeBuilder and starts a new ChunkProcess of the stored generation type with
 * it, along with the task name, id and events flag.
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

public class CircleTask extends BaseTask {
    /**
     * Packed ChunkPos long, written and read under the "center" key.
     */
    long center;
    int radius;

    public CircleTask(CompoundTag nbt) {
        super(nbt);
        this.center = nbt.m_128454_("center");
        this.radius = nbt.m_128451_("radius");
    }

    public CircleTask(String name, ResourceKey<Level> type, int genType,ChunkPos center, int radius) {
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
        // Must stay equal to the key 2 mapping in ITask.init so that loading rebuilds this class.
        return 2;
    }

    @Override
    public String getShapeName() {
        return "Circle";
    }

    @Override
    public ChunkPos getCenter() {
        return new ChunkPos(this.center);
    }

    @Override
    public void append(MutableComponent builder) {
        ChunkPos center = new ChunkPos(this.center);
        ITask.convert("Type=Circle, ", builder, ChatFormatting.DARK_PURPLE);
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
        // The circle's area, computed in double and then truncated. For radius 10 this
        // gives (long)(100π) = 314.
        return (long) (Math.PI * this.radius * this.radius);
    }

    @Override
    public ChunkProcess createTask(ServerLevel world, IProcess.PrepaireProgress progress) {
        // Widened to long before squaring, so the product cannot overflow int.
        long diameter = this.radius * 2L;
        // Sets the bounding square as the progress maximum rather than the circle's area: radius
        // 10 gives 20² = 400 against a task size of 314.
        progress.setMax(diameter * diameter);
        ChunkProcess process = new ChunkProcess(world, GenerationType.values()[genType]);
        ChunkPos center = new ChunkPos(this.center);
        process.init(ChunkShapeBuilder.getCircleShape(center.f_45578_, center.f_45579_, this.radius, progress), center, name, task, throwEvents, progress);
        return process;
    }
}
