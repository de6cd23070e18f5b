// Stand-in for Minecraft's dedicated server: it serves a world folder, and makes the Nether and End folders at start.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;

    public MinecraftServer(Path worldFolder) throws IOException {
        this.worldFolder = worldFolder;
        Files.createDirectories(worldFolder.resolve("DIM-1"));
        Files.createDirectories(worldFolder.resolve("DIM1"));
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.id);
    }
}
