package velrifen.common.base;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import velrifen.common.manager.IProcess;

/**
 * A saved pregeneration task of any shape; createTask plans it into the process of type T.
 */
public interface IBaseTask<T> {

    String getName();

    ResourceKey<Level> getDimension();

    MutableComponent getTaskDescription();

    boolean isValid();

    CompoundTag write();

    byte getId();

    String getShapeName();

    long getTaskSize();

    CompletableFuture<T> createTask(ServerLevel world, Executor exe, IProcess.PrepaireProgress progress);
}
