/*
 * Measures the disk usage of the running server's world folder and arranges it as a tree of
 * StatisticsEntry nodes: dimensions, player data, and a Misc group for configs, datapacks and the
 * other top-level entries. Leaves hold file-size statistics from countFolder, and addChild folds a
 * child's totals into its parent, so each entry must be complete before it is added. The tree is
 * written to and rebuilt from a FriendlyByteBuf depth first.
 */
package velrifen.common.tracker;

import com.google.common.base.Predicates;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.LongSummaryStatistics;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.server.ServerLifecycleHooks;

import velrifen.common.generator.ChunkLogger;

public class DiskTracker
{
	
	public static StatisticsEntry generateStatistics() throws IOException
	{
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		Path mainFolder = server.m_129843_(LevelResource.f_78182_).getParent();
		Set<Path> mainFiles = new ObjectLinkedOpenHashSet<Path>(getFolderPaths(mainFolder));
		// Strips the names already counted under Dimensions, PlayerData or Misc's Configs and
		// Datapacks, so no folder is counted twice; the DIM prefix covers DIM-1 and DIM1.
		mainFiles.removeIf(DiskTracker::isDimensionFolder);
		mainFiles.removeIf(DiskTracker::isVanillaFolder);
		StatisticsEntry root = new StatisticsEntry("Root");
		root.addChild(createDimensionStats(mainFolder));
		root.addChild(createPlayerStats(mainFolder));
		StatisticsEntry misc = new StatisticsEntry("Misc");
		misc.addChild(new StatisticsEntry("Configs", countFolder(mainFolder.resolve("serverconfig"))));
		misc.addChild(new StatisticsEntry("Datapacks", countFolder(mainFolder.resolve("datapacks"))));
		// Top-level regular files stay in the set too; walking a plain file yields just that file,
		// so each one becomes its own one-file entry.
		for(Path path : mainFiles)
			misc.addChild(new StatisticsEntry(ChunkLogger.toPascalCase(path.getFileName().toString()), countFolder(path)));
		// Misc is added last, after it is filled, because addChild copies the totals at the moment
		// of adding.
		root.addChild(misc);
		return root;
	}
	
	private static StatisticsEntry createDimensionStats(Path mainPath) throws IOException
	{
		StatisticsEntry result = new StatisticsEntry("Dimensions");
		result.addChild(createDimensionStats(mainPath, "Overworld", true));
		result.addChild(createDimensionStats(mainPath.resolve("DIM-1"), "Nether", false));
		result.addChild(createDimensionStats(mainPath.resolve("DIM1"), "End", false));
		if(Files.exists(mainPath.resolve("dimensions")))
			for(Path path : getFolderPaths(mainPath.resolve("dimensions")))
				result.addChild(createDimensionStats(path, ChunkLogger.toPascalCase(path.getFileName().toString()), false));
		return result;
	}
	
	private static StatisticsEntry createDimensionStats(Path dimFolder, String name, boolean overworld) throws IOException
	{
		StatisticsEntry result = new StatisticsEntry(name);
		// The overworld's folder is the main folder itself, so only its four fixed subfolders are
		// used. Other dimensions list whatever their folder holds, which needs that folder to
		// exist; otherwise newDirectoryStream throws an IOException that leaves
		// generateStatistics.
		for(Path path : overworld ? getOverworldFolders(dimFolder) : getFolderPaths(dimFolder))
			result.addChild(new StatisticsEntry(ChunkLogger.toPascalCase(path.getFileName().toString()), countFolder(path)));
		return result;
	}
	
	private static StatisticsEntry createPlayerStats(Path mainFolder) throws IOException
	{
		StatisticsEntry playerStats = new StatisticsEntry("PlayerData");
		playerStats.addChild(new StatisticsEntry("Advancements", countFolder(mainFolder.resolve("advancements"))));
		playerStats.addChild(new StatisticsEntry("Data", countFolder(mainFolder.resolve("playerdata"))));
		playerStats.addChild(new StatisticsEntry("Stats", countFolder(mainFolder.resolve("stats"))));
		return playerStats;
	}
	
	private static boolean isVanillaFolder(Path path)
	{
		String name = path.getFileName().toString();
		return name.equals("stats") || name.equals("advancements") || name.equals("playerdata") || name.equals("datapacks") || name.equals("serverconfig");
	}
	
	private static boolean isDimensionFolder(Path path)
	{
		String name = path.getFileName().toString();
		return name.startsWith("DIM") || name.equals("dimensions") || name.equals("data") || name.equals("entities") || name.equals("poi") || name.equals("region");
	}
	
	private static List<Path> getOverworldFolders(Path path)
	{
		List<Path> paths = new ObjectArrayList<Path>();
		for(String s : new String[] {"data", "entities", "poi", "region"})
			paths.add(path.resolve(s));
		return paths;
	}
	
	private static List<Path> getFolderPaths(Path path) throws IOException
	{
		List<Path> paths = new ObjectArrayList<Path>();
		try(DirectoryStream<Path> stream = Files.newDirectoryStream(path))
		{
			for(Path file : stream)
				paths.add(file);
		}
		return paths;
	}
	
	// Returns null for missing folders so the entry gets skipped
	private static LongSummaryStatistics countFolder(Path path) throws IOException
	{
		LongSummaryStatistics statistics = new LongSummaryStatistics();
		if(Files.notExists(path))
			return null;
		try(Stream<Path> files = Files.walk(path))
		{
			// Only non-directories are sized, so the count is of files: files of 100 and 300 bytes
			// give count 2 and sum 400.
			for(Path file : files.filter(Predicates.not(p -> Files.isDirectory(p))).toList())
				statistics.accept(Files.size(file));
		}
		return statistics;
	}
	
	public static class StatisticsEntry
	{
		String name;
		StatisticsEntry parent;
		LongSummaryStatistics result;
		/**
		 * The linked map keeps children in insertion order, which write and read preserve.
		 */
		Map<String, StatisticsEntry> children = new Object2ObjectLinkedOpenHashMap<>();

		private StatisticsEntry(){}

		public StatisticsEntry(String name)
		{
			this(name, new LongSummaryStatistics());
		}
		
		public StatisticsEntry(String name, LongSummaryStatistics result)
		{
			this.name = name;
			this.result = result;
		}
		
		public void addChild(StatisticsEntry stats)
		{
			if(stats.result == null)
				return;
			// Copies the child's count and sum into this entry, so later changes to the child do
			// not reach it. A second child with the same name replaces the first in the map, but
			// both sets of totals stay combined here.
			this.result.combine(stats.result);
			this.children.put(stats.getName(), stats);
			stats.parent = this;
		}
		
		public boolean hasChildren()
		{
			return children.size() > 0;
		}

		public Map<String, StatisticsEntry> getChildren()
		{
			return children;
		}

		public String getName()
		{
			return name;
		}

		/**
		 * Returns a fraction, not a percent: 250 bytes under a parent of 1000 gives 0.25. The root
		 * gives 0, and a parent sum of zero gives NaN.
		 */
		public double getPercentage()
		{
			if(parent == null)
				return 0D;
			return result.getSum() / (double)parent.result.getSum();
		}

		public String getUsage()
		{
			long bytes = result.getSum();
			// Each threshold is five units of the next size, so the unit changes only above 5 GiB,
			// 5 MiB or 5 KiB. The shifts truncate: 6,000,000 bytes gives 5 MB, while exactly 5120
			// stays 5120 Bytes.
			if(bytes > 0x140000000L)
				return (bytes >> 30L) + " GB";
			if(bytes > 0x500000L)
				return (bytes >> 20L) + " MB";
			if(bytes > 5120L)
				return (bytes >> 10L) + " KB";
			return bytes + " Bytes";
		}

		public String getFileCount()
		{
			return result.getCount() + " Files";
		}

		public LongSummaryStatistics getResult()
		{
			return result;
		}
		
		public void read(FriendlyByteBuf buf)
		{
			name = buf.m_130277_();
			// Only count and sum are sent, so min and max are set to 0 and do not reflect the
			// original files.
			result = new LongSummaryStatistics(buf.readLong(), 0, 0, buf.readLong());
			int size = buf.m_130242_();
			for(int i = 0; i < size; i++)
			{
				StatisticsEntry child = new StatisticsEntry();
				child.read(buf);
				children.put(child.getName(), child);
				child.parent = this;
			}
		}

		public void write(FriendlyByteBuf buf)
		{
			// The field order must mirror read: name, count, sum, child count, then each child
			// depth first.
			buf.m_130070_(name);
			buf.writeLong(result.getCount());
			buf.writeLong(result.getSum());
			buf.m_130130_(children.size());
			for(StatisticsEntry child : children.values())
				child.write(buf);
		}
	}
}
