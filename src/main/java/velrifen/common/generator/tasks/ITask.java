/*
 * Declares the operations every chunk-generation task offers and keeps a registry that maps a
 * numeric id to an NBT-reading constructor. saveTask writes a task and stamps its getId under
 * "id". loadTask reads that id, rebuilds the task through the registry, and returns null for
 * unknown ids or invalid tasks. init must run before any load, or every lookup misses and returns
 * null.
 */
package velrifen.common.generator.tasks;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.time.Duration;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.ChunkPos;

import velrifen.common.base.IBaseTask;
import velrifen.common.generator.ChunkProcess;

public interface ITask extends IBaseTask<ChunkProcess> {

    /**
     * Shared mutable map. Each key must equal the getId of the class it builds, or a saved task
     * comes back as a different type.
     */
    Int2ObjectMap<Function<CompoundTag, ITask>> TASK = new Int2ObjectOpenHashMap<>();

    static void init(){
        TASK.put(1, SquareTask::new);
        TASK.put(2, CircleTask::new);
        TASK.put(3, SquareExpansionTask::new);
        TASK.put(4, CircleExpansionTask::new);
        TASK.put(5, BenchmarkTask::new);
        TASK.put(6, SquareAreaTask::new);
        TASK.put(7, CircleAreaTask::new);
    }

    static ITask loadTask(CompoundTag nbt){
        Function<CompoundTag, ITask> creator = TASK.get(nbt.m_128451_("id"));
        if (creator == null){
            return null;
        }
        ITask task = creator.apply(nbt);
        // Drops tasks that fail isValid, so callers get null instead of a task without a
        // dimension.
        return task == null || !task.isValid() ? null : task;
    }

    static CompoundTag saveTask(ITask task){
        if (task == null){
            return null;
        }
        CompoundTag nbt = task.write();
        nbt.m_128344_("id", task.getId());
        return nbt;
    }

    /**
     * Returns the new child rather than the parent, so further styling of the result affects only
     * this fragment.
     */
    static MutableComponent convert(String s, MutableComponent parent, ChatFormatting ...formats){
        MutableComponent comp = Component.m_237113_(s);
        comp.m_130944_(formats);
        parent.m_7220_(comp);
        return comp;
    }

    UUID getTaskId();

    UUID getOwner();

    void setOwner(UUID id);

    int getGenType();

    ChunkPos getCenter();

    int getMaxRadius();

    void onCompletion(Duration terrainTime, Duration lightTime, long totalChunks);
}
