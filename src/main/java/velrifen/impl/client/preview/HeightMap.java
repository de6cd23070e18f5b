/*
 * Stores per-chunk height data in a square grid of 2r by 2r slots covering chunk coordinates -r to
 * r-1. An empty array marks a chunk with no data. Heights are kept as signed bytes shifted down by
 * 128, so a height from 0 to 255 round-trips. setSize rebuilds the grid and keeps the chunks
 * already stored.
 */
package velrifen.impl.client.preview;

public class HeightMap {
	byte[][] heights;
	int chunkRadius;
	int furthestChunk = 0;
	public HeightMap(int radius) {
		this.chunkRadius = radius;
		int slotCount = this.chunkRadius*2;
		slotCount = slotCount*slotCount;
		this.heights = new byte[slotCount][0];
	}
	
	public void clear() {
		this.heights = new byte[this.heights.length][0];
	}
	
	public void setSize(int newChunkRadius) {
		// furthestChunk stops the grid from shrinking below any stored chunk, so every copied
		// chunk still fits.
		if(newChunkRadius < this.furthestChunk) newChunkRadius = this.furthestChunk;
		int oldChunkRadius = this.chunkRadius;
		this.chunkRadius = newChunkRadius;
		int slotCount = this.chunkRadius*2;
		slotCount = slotCount*slotCount;
		byte[][] lastHeights = this.heights;
		this.heights = new byte[slotCount][0];
		for(int x = -oldChunkRadius; x < oldChunkRadius; x++) {
			for(int z = -oldChunkRadius; z < oldChunkRadius; z++) {
				// Index in the old row-major grid; empty slots are dropped by the length check in
				// storeHeightData.
				int oldIndex = ((z+oldChunkRadius)*oldChunkRadius*2) + x+oldChunkRadius;
				this.storeHeightData(x, z, lastHeights[oldIndex]);
			}
		}
		
	}
	
	public void storeHeightData(int x, int z, int[] data) {
		if(this.isOutsideGrid(x, z) || data.length != 16*16) return;
		byte[] actualData = new byte[16*16];
		for(int i = 0; i < 16*16; i++) {
			actualData[i] = (byte)(data[i] - 128);
		}
		this.storeHeightData(x, z, actualData);
	}
	
	public void storeHeightData(int x, int z, byte[] data) {
		if(this.isOutsideGrid(x, z) || data.length != 16*16) return;
		// Radius needed to hold this chunk: x=-3 gives 3, and x=2 gives 3.
		this.furthestChunk = Math.max(this.furthestChunk, Math.max(Math.max(-x, x + 1), Math.max(-z, z + 1)));
		x += this.chunkRadius;
		z += this.chunkRadius;
		// Row-major layout: with radius 4, chunk (-4,-4) is slot 0 and chunk (3,3) is slot
		// 7*8+7=63.
		this.heights[(z * this.chunkRadius*2) + x] = data;
	}
	
	public int getHeight(int x, int z) {
		// The arithmetic shift and mask handle negatives: block -1 lies in chunk -1 at local
		// offset 15.
		byte[] data = this.getHeightData(x>>4, z>>4);
		if(data.length != 16*16) return 0;
		return data[((z&15)*16)+ (x&15)] + 128;
	}

	public int getHeight(int x, int z, int defaultValue) {
		byte[] data = this.getHeightData(x>>4, z>>4);
		if(data.length != 16*16) return defaultValue;
		return data[((z&15)*16)+ (x&15)] + 128;
	}
	
	public byte[] getHeightData(int x, int z) {
		if(this.isOutsideGrid(x, z)) return new byte[0];
		x += this.chunkRadius;
		z += this.chunkRadius;
		return this.heights[(z * this.chunkRadius*2) + x];
	}
	
	public boolean hasHeight(int x, int z) {
		if(this.isOutsideGrid(x, z)) return false;
		x += this.chunkRadius;
		z += this.chunkRadius;
		return this.heights[(z * this.chunkRadius*2) + x].length == 16*16;
	}
	
	private boolean isOutsideGrid(int x, int z) {
		return x < -chunkRadius || x>= chunkRadius || z < -chunkRadius || z >= chunkRadius;
	}
}
