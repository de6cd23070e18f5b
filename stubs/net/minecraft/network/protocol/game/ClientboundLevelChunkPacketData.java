// Stand-in for Minecraft's ClientboundLevelChunkPacketData: a chunk's contents as sent to the client.
package net.minecraft.network.protocol.game;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientboundLevelChunkPacketData {
    private final FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());

    public ClientboundLevelChunkPacketData(LevelChunk chunk) {
        for (int height : chunk.heights) {
            buffer.m_130130_(height);
        }
    }

    public FriendlyByteBuf m_195656_() {
        return buffer;
    }

    /**
     * Always an empty tag here; Minecraft gives the chunk's heightmaps.
     */
    public CompoundTag m_195678_() {
        return new CompoundTag();
    }

    public Consumer<CompoundTag> m_195657_(int x, int z) {
        return blockEntity -> { };
    }
}
