/*
 * Renders one chunk into JourneyMap region data for every map type the feature manager allows.
 * Topography and biome maps also need their core property enabled. The task gives up if the cached
 * player has no living entity. Otherwise it builds the list of map types and registers the chunk's
 * metadata in DataCache. For each type it looks up the region data by region coordinate and
 * renders the chunk into it. It then removes the metadata again.
 */
package velrifen.plugins.journeyplugin.core;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.File;
import java.util.List;

import journeymap.client.JourneymapClient;
import journeymap.client.data.DataCache;
import journeymap.client.feature.Feature;
import journeymap.client.feature.FeatureManager;
import journeymap.client.io.FileHandler;
import journeymap.client.model.ChunkMD;
import journeymap.client.model.EntityDTO;
import journeymap.client.model.MapType;
import journeymap.client.model.RegionCoord;
import journeymap.client.properties.CoreProperties;
import journeymap.common.nbt.RegionData;
import journeymap.common.nbt.RegionDataStorageHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class MappingTask implements Runnable {

    /**
     * The chunk to render, such as the client-side copy built by EventListener.
     */
    LevelChunk chunk;
    /**
     * Dimension key used to build the surface, biome and topo map types.
     */
    ResourceKey<Level> level;

    public MappingTask(LevelChunk chunk, ResourceKey<Level> level){
        this.chunk = chunk;
        this.level = level;
    }

    @Override
    public void run() {
        // Find out what is being requested for mapping
        JourneymapClient jmClient = JourneymapClient.getInstance();
        CoreProperties coreProperties = jmClient.getCoreProperties();
        boolean mapSurface = FeatureManager.getInstance().isAllowed(Feature.MapSurface);
        boolean mapCaves = FeatureManager.getInstance().isAllowed(Feature.MapCaves);
        boolean mapTopo = FeatureManager.getInstance().isAllowed(Feature.MapTopo) && coreProperties.mapTopography.get();
        boolean mapBiome = FeatureManager.getInstance().isAllowed(Feature.MapBiome) && coreProperties.mapBiome.get();
        // When none of the four kinds is allowed, the task does nothing.
        if (mapSurface || mapCaves || mapTopo || mapBiome) {

            EntityDTO dto = DataCache.getPlayer();
            LivingEntity entityLivingBase = dto.entityLivingRef.get();
            // Without a live player entity, nothing is rendered.
            if (entityLivingBase == null) {
                return;
            }

            List<MapType> requestedMapTypes = new ObjectArrayList<MapType>();
            // Surface mapping adds two map types, day and night.
            if (mapSurface) {
                requestedMapTypes.add(MapType.day(level));
                requestedMapTypes.add(MapType.night(level));
            }

            // The cave map type is built from the player DTO instead of the level key.
            if (mapCaves)
                requestedMapTypes.add(MapType.underground(dto));

            if (mapBiome)
                requestedMapTypes.add(MapType.biome(level));

            if (mapTopo)
                requestedMapTypes.add(MapType.topo(level));

            File jmWorldDir = FileHandler.getJMWorldDir(Minecraft.m_91087_());

            ChunkMD chunkMd = new ChunkMD(chunk);
            // The metadata stays registered only for the render loop and is removed at the end of
            // the task.
            DataCache.INSTANCE.addChunkMD(chunkMd);
            for (MapType mapType : requestedMapTypes) {
                // The region coordinate is computed per map type from the chunk's x and z, because
                // region data is stored by region coordinate and map type together.
                RegionCoord rCoord = RegionCoord.fromChunkPos(jmWorldDir, mapType, chunkMd.getCoord().f_45578_, chunkMd.getCoord().f_45579_);
                RegionDataStorageHandler.Key storageKey = new RegionDataStorageHandler.Key(rCoord, mapType);
                RegionData rData = RegionDataStorageHandler.getInstance().getRegionData(storageKey);

                // Render the chunk into the region data
                try {
                    JourneymapClient.getInstance().getChunkRenderController().renderChunk(rCoord, mapType, chunkMd, rData);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            DataCache.INSTANCE.removeChunkMD(chunkMd);
        }
    }
}
