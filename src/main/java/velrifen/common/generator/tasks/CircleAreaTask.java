/*
 * Describes a chunk-generation task over a box between two corner chunks, storing the corners and
 * their midpoint as packed longs that survive the NBT round trip through write and the tag
 * constructor. The size and radius getters read the packed corners. createTask passes the corners
 * and the progress object to ChunkShapeBuilder.genCircleArea and initialises a ChunkProcess around
 * the stored midpoint.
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

public class CircleAreaTask extends BaseTask
{
	/**
	 * Each holds a ChunkPos packed into a long, rebuilt with new ChunkPos(long) wherever its
	 * coordinates are needed.
	 */
	long min, max, center;
	
	public CircleAreaTask(String name, ResourceKey<Level> type, int genType, ChunkPos min, ChunkPos max)
	{
		super(name, type, genType);
		this.min = min.m_45588_();
		this.max = max.m_45588_();
		// The midpoint uses integer division on each axis, so corners 0 and 7 give 3, and a box
		// from (0, 0) to (10, 6) gives centre (5, 3).
		this.center =  ChunkPos.m_45589_(min.f_45578_ + (max.f_45578_ - min.f_45578_) / 2, min.f_45579_ + (max.f_45579_ - min.f_45579_) / 2);
	}
	
	/**
	 * Reads back the three keys write stores, so the key names here must stay in step with write.
	 */
	public CircleAreaTask(CompoundTag nbt)
	{
		super(nbt);
		min = nbt.m_128454_("min");
		max = nbt.m_128454_("max");
		center = nbt.m_128454_("center");
	}
	
	@Override
	public CompoundTag write()
	{
		CompoundTag tag = super.write();
		tag.m_128356_("min", this.min);
		tag.m_128356_("max", this.max);
		tag.m_128356_("center", this.center);
		return tag;
	}
	
	@Override
	public ChunkPos getCenter()
	{
		return new ChunkPos(center);
	}
	
	@Override
	public int getMaxRadius()
	{
		// Half of the larger axis span, truncated: a box from (0, 0) to (10, 6) gives max(5, 3) =
		// 5.
		return Math.max((ChunkPos.m_45592_(max) - ChunkPos.m_45592_(min)) / 2, (ChunkPos.m_45602_(max) - ChunkPos.m_45602_(min)) / 2);
	}
	
	@Override
	public byte getId()
	{
		// Differs from the 6 that SquareAreaTask returns.
		return 7;
	}
	
	@Override
	public String getShapeName()
	{
		return "Circle Area";
	}

	@Override
	public long getTaskSize()
	{
		long x = ChunkPos.m_45592_(max) - ChunkPos.m_45592_(min);
		long z = ChunkPos.m_45602_(max) - ChunkPos.m_45602_(min);
		// The area of the ellipse inside the box. Differences of 10 and 10 give 78 once the
		// cast drops the fraction.
		return (long)(x * z * Math.PI / 4);
	}
	
	@Override
	public void append(MutableComponent builder)
	{
		ChunkPos min = new ChunkPos(this.min);
		ChunkPos max = new ChunkPos(this.max);
		ITask.convert("Type=Circle Area, ", builder, ChatFormatting.DARK_PURPLE);
		ITask.convert("From [X=" + min.f_45578_ + ", Z=" + min.f_45579_ + "]", builder, ChatFormatting.YELLOW);
		ITask.convert("To [X=" + max.f_45578_ + ", Z=" + max.f_45579_ + "]", builder, ChatFormatting.YELLOW);
	}

	@Override
	public ChunkProcess createTask(ServerLevel world, IProcess.PrepaireProgress progress)
	{
		// The maximum, the whole box as the shape builder examines it, is set before that builder
		// runs, because it is handed the same progress object.
		progress.setMax((long) (ChunkPos.m_45592_(max) - ChunkPos.m_45592_(min)) * (ChunkPos.m_45602_(max) - ChunkPos.m_45602_(min)));
		// genType indexes GenerationType's constants, so a value outside their range throws
		// ArrayIndexOutOfBoundsException here.
		ChunkProcess process = new ChunkProcess(world, GenerationType.values()[genType]);
		ChunkPos min = new ChunkPos(this.min);
		ChunkPos max = new ChunkPos(this.max);
		process.init(ChunkShapeBuilder.genCircleArea(min.f_45578_, min.f_45579_, max.f_45578_, max.f_45579_, progress), new ChunkPos(center), name, task, throwEvents, progress);
		return process;
	}
}
