// Example host: does what Minecraft, Forge and JourneyMap do around the mod, then uses the mod as its
// caller would. Run it on a world folder: it pregenerates a square of chunks and prints the disk
// statistics of that folder.
package example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import journeymap.common.nbt.RegionDataStorageHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import velrifen.Velrifen;
import velrifen.common.base.PregenEvent;
import velrifen.common.generator.ChunkProcess;
import velrifen.common.generator.GenerationType;
import velrifen.common.generator.tasks.ITask;
import velrifen.common.generator.tasks.SquareTask;
import velrifen.common.manager.IProcess;
import velrifen.common.tracker.DiskTracker;
import velrifen.plugins.journeyplugin.JourneyPlugin;

public class Example {

    public static void main(String[] args) throws Exception {
        Path world = Files.createDirectories(Path.of(args[0]));
        // Forge calls this itself when a real server starts; the host calls it here so that later
        // lookups of the current server return this one and its world folder.
        ServerLifecycleHooks.handleServerAboutToStart(new MinecraftServer(world));
        ResourceKey<Level> overworld = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
        ServerLevel level = new ServerLevel(overworld);
        Minecraft client = Minecraft.m_91087_();
        // The game fills in the client's level and player when it joins a world; the host sets
        // both fields itself, and DataCache.getPlayer reads them.
        client.f_91073_ = new Level(overworld);
        client.f_91074_ = new LivingEntity();
        // Forge constructs the class marked with Mod; here the host constructs it, and the
        // JourneyMap plugin, directly.
        new Velrifen();
        new JourneyPlugin();

        AtomicInteger generated = new AtomicInteger();
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent
            public void count(PregenEvent.Generated event) {
                generated.incrementAndGet();
            }
        });
        ITask task = ITask.loadTask(ITask.saveTask(new SquareTask("example", overworld, GenerationType.FAST_CHECK_GEN.getIndex(), new ChunkPos(0, 0), 4)));
        System.out.println("Task: " + task.getTaskDescription().getString());
        IProcess.PrepaireProgress progress = new IProcess.PrepaireProgress();
        ChunkProcess process = task.createTask(level, Runnable::run, progress).join();
        process.run();
        System.out.println("Chunks generated: " + generated.get() + " of " + progress.getMax() + " planned");
        Map<String, Integer> rendered = new TreeMap<>();
        RegionDataStorageHandler.getInstance().regions.forEach((key, region) -> rendered.merge(key.mapType().name(), region.rendered.size(), Integer::sum));
        System.out.println("JourneyMap rendered, chunks by map type: " + rendered);

        System.out.println("Disk usage of " + world + ":");
        print(DiskTracker.generateStatistics(), "");
    }

    private static void print(DiskTracker.StatisticsEntry entry, String indent) {
        System.out.println(indent + entry.getName() + ": " + entry.getUsage() + ", " + entry.getFileCount());
        entry.getChildren().values().forEach(child -> print(child, indent + "  "));
    }
}
