/*
 * Tests the preview's HeightMap, ChunkPic shading and ChunkEvaluator scheduling on flat 16x16
 * arrays; pic builds a grey chunk of one height. A chunk is expected to wait in the evaluator
 * until heights exist for its x+1 and z+1 neighbours, or until forced ticks time it out. Then it
 * is queued for drawing exactly once and its own heights are stored.
 */
package velrifen.impl.client.preview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PreviewTest {

    static int[] flat(int value) {
        int[] data = new int[256];
        Arrays.fill(data, value);
        return data;
    }

    static ChunkPic pic(int x, int z, int height) {
        return new ChunkPic(x, z, flat(0xFF808080), flat(height));
    }

    @Test
    void heightMapStoresReadsAndKeepsDataWhenResized() {
        HeightMap map = new HeightMap(4);
        int[] heights = flat(70);
        heights[5 * 16 + 3] = 200;
        map.storeHeightData(3, -4, heights);
        map.storeHeightData(4, 0, flat(90));
        // These are block coordinates: 3*16+3 and -4*16+5 read index 5*16+3 of chunk (3,-4).
        assertEquals(200, map.getHeight(3 * 16 + 3, -4 * 16 + 5));
        assertEquals(70, map.getHeight(3 * 16, -4 * 16));
        // At size 4 the data stored for chunk x 4 is not kept, while chunk (3,-4) is.
        assertFalse(map.hasHeight(4, 0));
        assertEquals(0, map.getHeight(-16, 0));
        // Missing heights read as 0, or as the given fallback, here -1.
        assertEquals(-1, map.getHeight(-16, 0, -1));

        map.setSize(8);
        assertEquals(200, map.getHeight(3 * 16 + 3, -4 * 16 + 5));
        map.storeHeightData(7, 0, flat(90));
        // Shrinking to 2 still keeps stored data, including chunk 7, which lies beyond the new
        // size.
        map.setSize(2);
        assertEquals(200, map.getHeight(3 * 16 + 3, -4 * 16 + 5));
        assertEquals(90, map.getHeight(7 * 16, 0));
    }

    @Test
    void chunkIsDrawnOnceBothNeighboursHaveHeights() {
        PreviewGui gui = new PreviewGui(4);
        ChunkEvaluator evaluator = new ChunkEvaluator();
        ChunkPic pic = new ChunkPic(0, 0, flat(0xFF808080), flat(64));
        pic.heights[0] = 70;
        evaluator.addChunk(pic);

        assertFalse(evaluator.tick(gui, false));
        gui.addMapData(pic(1, 0, 64));
        // The x+1 neighbour alone is not enough; the chunk stays waiting.
        assertFalse(evaluator.tick(gui, false));
        assertTrue(gui.toReRender.isEmpty());

        // The z+1 heights go straight into the height map, with no picture, and that completes the
        // chunk's wait.
        gui.heightMap.storeHeightData(0, 1, flat(80));
        assertTrue(evaluator.tick(gui, false));
        assertEquals(1, gui.toReRender.size());
        assertSame(pic, gui.toReRender.peek().getFirst());
        assertSame(pic, gui.mapData.get(new Vec2i(0, 0)));
        assertTrue(gui.heightMap.hasHeight(0, 0));
        // Pixel 0 has height 70 against neighbours of 64 and 64: 2*70-128 = 12, factor 1.15,
        // 128*1.15 = 147 = 0x93.
        assertEquals(0xFF939393, pic.shaded[0]);
        assertEquals(0xFF808080, pic.shaded[1]);
        // For x 0, z 15, the z+1 neighbour is read from chunk (0,1): 2*64-64-80 < 0, factor 0.85,
        // 128*0.85 = 108 = 0x6C.
        assertEquals(0xFF6C6C6C, pic.shaded[15 * 16]);

        // A later forced tick finds nothing waiting and queues nothing new.
        assertFalse(evaluator.tick(gui, true));
        assertEquals(1, gui.toReRender.size());
    }

    @Test
    void forcedTimeOutDrawsWaitingChunkOnce() {
        PreviewGui gui = new PreviewGui(4);
        ChunkEvaluator evaluator = new ChunkEvaluator();
        evaluator.addChunk(pic(2, 2, 64));
        for (int i = 0; i < 199; i++) {
            evaluator.tick(gui, true);
        }
        assertTrue(gui.toReRender.isEmpty());
        // After 199 forced ticks, an unforced tick still draws nothing.
        evaluator.tick(gui, false);
        assertTrue(gui.toReRender.isEmpty());
        // The 200th forced tick draws the chunk, even though its neighbours never got heights.
        evaluator.tick(gui, true);
        assertEquals(1, gui.toReRender.size());
        assertTrue(gui.heightMap.hasHeight(2, 2));
        for (int i = 0; i < 300; i++) {
            evaluator.tick(gui, true);
        }
        // Once drawn, the chunk is not queued again by further ticks.
        assertEquals(1, gui.toReRender.size());
    }
}
