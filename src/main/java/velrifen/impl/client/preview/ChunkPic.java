package velrifen.impl.client.preview;

/**
 * One chunk of the preview: its 16x16 block colours and surface heights, and the colours shaded by
 * the slope of the ground.
 */
public class ChunkPic {
    public final int chunkX;
    public final int chunkY;
    final int[] colors;
    final int[] heights;
    final int[] shaded = new int[16 * 16];

    public ChunkPic(int chunkX, int chunkY, int[] colors, int[] heights) {
        this.chunkX = chunkX;
        this.chunkY = chunkY;
        this.colors = colors;
        this.heights = heights;
    }

    public Vec2i getPosition() {
        return new Vec2i(chunkX, chunkY);
    }

    /**
     * Brightens a column that stands above its x+1 and z+1 neighbours and darkens one below them. The
     * neighbours of the last row and column lie in the next chunks and are read from the map.
     */
    public void handleHeightMap(HeightMap map) {
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                int height = heights[z * 16 + x];
                int nextX = x < 15 ? heights[z * 16 + x + 1] : map.getHeight(chunkX * 16 + 16, chunkY * 16 + z, height);
                int nextZ = z < 15 ? heights[(z + 1) * 16 + x] : map.getHeight(chunkX * 16 + x, chunkY * 16 + 16, height);
                int slope = Integer.signum(2 * height - nextX - nextZ);
                shaded[z * 16 + x] = shade(colors[z * 16 + x], 1F + slope * 0.15F);
            }
        }
    }

    private static int shade(int color, float factor) {
        int red = Math.min(255, (int) (((color >> 16) & 0xFF) * factor));
        int green = Math.min(255, (int) (((color >> 8) & 0xFF) * factor));
        int blue = Math.min(255, (int) ((color & 0xFF) * factor));
        return (color & 0xFF000000) | (red << 16) | (green << 8) | blue;
    }
}
