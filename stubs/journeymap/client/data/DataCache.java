// Stand-in for JourneyMap's DataCache: the client player and the chunks being mapped.
package journeymap.client.data;

import java.util.HashSet;
import java.util.Set;

import journeymap.client.model.ChunkMD;
import journeymap.client.model.EntityDTO;

import net.minecraft.client.Minecraft;

public class DataCache {
    public static final DataCache INSTANCE = new DataCache();

    private final Set<ChunkMD> chunks = new HashSet<>();

    public static EntityDTO getPlayer() {
        Minecraft mc = Minecraft.m_91087_();
        return new EntityDTO(mc.f_91074_, mc.f_91073_.m_46472_());
    }

    public void addChunkMD(ChunkMD chunk) {
        chunks.add(chunk);
    }

    public void removeChunkMD(ChunkMD chunk) {
        chunks.remove(chunk);
    }
}
