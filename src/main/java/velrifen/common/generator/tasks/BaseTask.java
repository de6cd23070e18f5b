/*
 * Holds the state that every chunk-generation task shares: a name, a target dimension, a
 * generation-type index, a random task id, an optional owner and an events flag. Subclasses add
 * their shape fields. They extend write with their own keys after calling super.write, and read
 * those keys back after super(nbt), so both sides must use the same key names. The description
 * starts here and each subclass finishes it in append. The asynchronous createTask runs the
 * subclass's synchronous overload on the given executor.
 */
package velrifen.common.generator.tasks;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import velrifen.common.generator.ChunkProcess;
import velrifen.common.generator.GenerationType;
import velrifen.common.manager.IProcess;

public abstract class BaseTask implements ITask {

    String name;

    ResourceKey<Level> type;

    int genType;

    /**
     * Random for a new task. The loading constructor replaces it with the saved id when one
     * exists, so a task keeps its identity across save and load.
     */
    UUID task = UUID.randomUUID();

    UUID owner;

    boolean throwEvents = true;

    public BaseTask(CompoundTag nbt) {
        // Delegates to the plain constructor first, so the reads below override its defaults. A
        // missing taskId keeps the random id, and a missing owner stays null.
        this(nbt.m_128461_("name"), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(nbt.m_128461_("dim"))), nbt.m_128451_("genType"));
        throwEvents = nbt.m_128471_("events");
        if (nbt.m_128403_("taskId")){
            task = nbt.m_128342_("taskId");
        }
        if (nbt.m_128403_("owner")){
            owner = nbt.m_128342_("owner");
        }
    }

    public BaseTask(String name, ResourceKey<Level> type, int genType) {
        this.name = name;
        this.type = type;
        this.genType = genType;
    }

    @Override
    public void setOwner(UUID id) {
        owner = id;
    }


    public BaseTask setThrowEvents(){
        this.throwEvents = true;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ResourceKey<Level> getDimension() {
        return type;
    }

    @Override
    public int getGenType() {
        return genType;
    }

    @Override
    public UUID getTaskId() {
        return task;
    }

    @Override
    public UUID getOwner() {
        return owner;
    }

    @Override
    public MutableComponent getTaskDescription() {
        // Yields text such as "[Name=a, Dim=..., GenType=..., " followed by the subclass's append
        // output and a closing bracket, so append must not end with its own separator.
        MutableComponent text = Component.m_237113_("[");

        ITask.convert("Name=" + this.getName() + ", ", text, ChatFormatting.AQUA);
        ITask.convert("Dim=" + this.getDimension().m_135782_().m_135815_() + ", ", text, ChatFormatting.GREEN);
        ITask.convert("GenType=" + GenerationType.values()[this.genType].name() + ", ", text);
        append(text);

        return text.m_130946_("]");
    }

    public abstract void append(MutableComponent builder);

    @Override
    public boolean isValid() {
        // Only the dimension is checked; loadTask uses this to drop tasks whose dimension is null.
        return type != null;
    }

    @Override
    public CompoundTag write() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128359_("name", this.name);
        nbt.m_128359_("dim", this.type.m_135782_().toString());
        nbt.m_128344_("genType", (byte) this.genType);
        nbt.m_128362_("taskId", task);
        // The flag is stored only when true, so on load an absent events key has to mean off.
        if (throwEvents){
            nbt.m_128379_("events", throwEvents);
        }
        if (owner != null){
            nbt.m_128362_("owner", owner);
        }
        return nbt;
    }

    @Override
    public void onCompletion(Duration terrainTime, Duration lightTime, long totalChunks) {

    }

    @Override
    public CompletableFuture<ChunkProcess> createTask(ServerLevel world, Executor exe, IProcess.PrepaireProgress progress) {
        // Any exception thrown while building the process completes the returned future
        // exceptionally instead of reaching the caller.
        return CompletableFuture.supplyAsync(() -> this.createTask(world, progress), exe);
    }

    public abstract ChunkProcess createTask(ServerLevel world, IProcess.PrepaireProgress progress);
}
