/*
 * Tests that the JourneyMap plugin renders pregenerated chunks into JourneyMap's region data.
 * Before each test the client is put in the overworld with a player entity. pregenerate runs a
 * radius-1 SquareTask whose Generated events reach the plugin's listener, and rendered reads back
 * what was stored for one chunk and map type. Each test uses its own chunk columns, 100, 200, 300
 * and 400, so data stored by one test does not show up in another's checks of the shared region
 * storage.
 */
package velrifen.plugins.journeyplugin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import journeymap.client.JourneymapClient;
import journeymap.client.data.DataCache;
import journeymap.client.feature.Feature;
import journeymap.client.feature.FeatureManager;
import journeymap.client.io.FileHandler;
import journeymap.client.model.MapType;
import journeymap.client.model.RegionCoord;
import journeymap.common.nbt.RegionDataStorageHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import velrifen.Velrifen;
import velrifen.common.generator.tasks.SquareTask;
import velrifen.common.manager.IProcess;

class JourneyPluginTest {
    static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    static final Minecraft client = Minecraft.m_91087_();

    @BeforeAll
    static void start() {
        new Velrifen();
        // The plugin's listener is registered once for all tests.
        new JourneyPlugin();
    }

    @BeforeEach
    void joinOverworld() {
        client.f_91073_ = new Level(OVERWORLD);
        // This is reset before each test because one test sets the player to null.
        client.f_91074_ = new LivingEntity();
    }

    /** Pregenerates the four chunks x = centerX - 1 and centerX, z = -1 and 0, with events on. */
    static ServerLevel pregenerate(ResourceKey<Level> dimension, int centerX) {
        ServerLevel level = new ServerLevel(dimension);
        // Runnable::run runs the planning on this thread; join then hands back the process, which
        // is run at once.
        new SquareTask("map", dimension, 0, new ChunkPos(centerX, 0), 1).createTask(level, Runnable::run, new IProcess.PrepaireProgress()).join().run();
        return level;
    }

    static int[] rendered(MapType type, int x, int z) {
        RegionCoord region = RegionCoord.fromChunkPos(FileHandler.getJMWorldDir(client), type, x, z);
        // Gives the array stored for that chunk in the region data of that map type; the negative
        // tests expect null where nothing was stored.
        return RegionDataStorageHandler.getInstance().getRegionData(new RegionDataStorageHandler.Key(region, type)).rendered.get(ChunkPos.m_45589_(x, z));
    }

    static List<MapType> mapTypes(ResourceKey<Level> dimension) {
        // The underground type is built from the cached player rather than from the dimension.
        return List.of(MapType.day(dimension), MapType.night(dimension), MapType.underground(DataCache.getPlayer()), MapType.biome(dimension), MapType.topo(dimension));
    }

    @Test
    void pregeneratedChunksAreRenderedForEveryMapType() {
        ServerLevel level = pregenerate(OVERWORLD, 100);
        for (int x = 99; x <= 100; x++) {
            for (int z = -1; z <= 0; z++) {
                for (MapType type : mapTypes(OVERWORLD)) {
                    // Each rendered array must equal the heights of the chunk the same level
                    // returns for that position.
                    assertArrayEquals(level.m_6325_(x, z).heights, rendered(type, x, z), type + " " + x + "," + z);
                }
            }
        }
    }

    @Test
    void mapTypeNotAllowedOrNotEnabledIsLeftOut() {
        // Caves are disallowed and biome mapping is switched off for one pregeneration, then both
        // are restored in finally so a failure cannot leak these settings into other tests.
        FeatureManager.getInstance().allowed.remove(Feature.MapCaves);
        JourneymapClient.getInstance().getCoreProperties().mapBiome.set(false);
        try {
            pregenerate(OVERWORLD, 200);
        } finally {
            FeatureManager.getInstance().allowed.add(Feature.MapCaves);
            JourneymapClient.getInstance().getCoreProperties().mapBiome.set(true);
        }
        assertNull(rendered(MapType.underground(DataCache.getPlayer()), 200, 0));
        assertNull(rendered(MapType.biome(OVERWORLD), 200, 0));
        // Day and topo stay enabled and still render.
        assertNotNull(rendered(MapType.day(OVERWORLD), 200, 0));
        assertNotNull(rendered(MapType.topo(OVERWORLD), 200, 0));
    }

    @Test
    void skipsChunksWithoutPlayerOrFromAnotherDimension() {
        // With no player, chunk column 300 is expected to be skipped for every map type.
        client.f_91074_ = null;
        pregenerate(OVERWORLD, 300);
        client.f_91074_ = new LivingEntity();
        // The player is back, but the client world is the overworld, so nether chunks are expected
        // to be skipped.
        pregenerate(NETHER, 400);
        for (MapType type : mapTypes(OVERWORLD)) {
            assertNull(rendered(type, 300, 0));
        }
        for (MapType type : mapTypes(NETHER)) {
            assertNull(rendered(type, 400, 0));
        }
    }
}
