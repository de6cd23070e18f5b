/*
 * Keeps chunk pictures pending until height data exists for their neighbours, then finishes them
 * and passes them to the preview GUI. addChunk registers or replaces a picture, and repeated tick
 * calls check every pending entry. Each ChunkState counts how long its chunk has waited, so a
 * forced timeout can draw it early once. Finished positions are removed only after the loop, so
 * the map is never changed while it is being iterated.
 */
package velrifen.impl.client.preview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import velrifen.impl.misc.Tuple;

public class ChunkEvaluator {

	Map<Vec2i, Tuple<ChunkPic, ChunkState>> states = new LinkedHashMap<Vec2i, Tuple<ChunkPic, ChunkState>>();
	
	/**
	 * A repeated position swaps in the new picture but keeps the existing wait count and timeout
	 * flag.
	 */
	public void addChunk(ChunkPic pic) {
		Tuple<ChunkPic, ChunkState> entry = this.states.get(new Vec2i(pic.chunkX, pic.chunkY));
		if(entry == null) {
			entry = new Tuple<>(pic, new ChunkState());
			states.put(new Vec2i(pic.chunkX, pic.chunkY), entry);
		} else {
			entry.setFirst(pic);
		}
	}
	
	public boolean tick(PreviewGui gui, boolean timeOut) {
		
		List<Vec2i> toUpdate = new ArrayList<>();
		for(Tuple<ChunkPic, ChunkState> entry : states.values()) {
			if(this.processChunk(entry, toUpdate, gui.heightMap)) {
				
				ChunkState state = entry.getSecond();
				state.tick();
				
				// Once timeOut is passed and 200 waits are reached, the chunk is drawn without its
				// neighbours. It stays pending, and its state refuses any further timeout.
				if(state.isTimeOut(timeOut)) {
					//Generate Chunk and allow others to generate after
					state.didTimeout();
					ChunkPic pic = entry.getFirst();
					pic.handleHeightMap(gui.heightMap);
					gui.addMapData(pic);
					gui.toReRender.add(new Tuple<>(pic, gui.overlayType));
				}
				
			}
		}
		for(Vec2i pos : toUpdate) {
			Tuple<ChunkPic, ChunkState> value = states.remove(pos);
			if(value == null) continue;
			//Remove chunk data and generate it.
			ChunkPic pic = value.getFirst();
			gui.addMapData(pic);
			gui.toReRender.add(new Tuple<>(pic, gui.overlayType));
			
		}
		
		// True when at least one chunk finished during this call.
		return toUpdate.size()>0;
	}
	
	private boolean processChunk(Tuple<ChunkPic, ChunkState> entry, List<Vec2i> toAdd, HeightMap map) {
		ChunkPic pic = entry.getFirst();
		if(!canGenerate(pic.chunkX, pic.chunkY, map)) return true;
		
		pic.handleHeightMap(map);
		
		entry.getSecond().setSelfFinished();
		

		toAdd.add(pic.getPosition());
		return false;
	}
	
	/**
	 * Needs full height data for the chunk at x+1 and for the chunk at z+1.
	 */
	public boolean canGenerate(int x, int z, HeightMap map) {
		return map.hasHeight(x + 1, z) && map.hasHeight(x, z+1);
	}
	
	public void clear() {
		this.states.clear();
	}
	
	public static class ChunkState{
		boolean finished = false;
		int time;
		boolean timeOut;
		
		public void tick() {
			if(timeOut)return;
			time++;
		}
		
		public boolean isTimeOut(boolean force) {
			if(timeOut) return false;
			return force && time >= 200;
		}
		
		public void didTimeout() {
			this.time = 0;
			this.timeOut = true;
		}
		
		public boolean isFinished() {
			return finished;
		}
		
		public void setSelfFinished() {
			finished = true;
		}
	}
}
