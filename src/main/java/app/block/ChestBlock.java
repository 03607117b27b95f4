/*
 * Chest block that stores 15 slots per chest in a per-chunk save file through SlotStore. Placing
 * it writes an empty slot record at its tile if none exists there. Removing it reads that record
 * back and spawns the stored items into the world.
 */
package app.block;

import app.craft.CraftPanel;
import app.io.GameUtil;
import app.io.SlotStore;
import app.world.Chunk;
import app.world.GameConfig;
import app.world.GameWorld;

public class ChestBlock extends Block{

	public ChestBlock() {
		super.initBlock(CHEST_ID, "chest", true, new CraftPanel(), "wood");

	}


	@Override
	public void onAdded(Chunk chunk) {
		super.onAdded(chunk);
		// SlotStore holds a single current path, so it must be set before each hasRecord,
		// saveSlots or loadSlots call, or the data lands in another chunk's file.
		SlotStore.setFilePath(GameUtil.baseDir+"/saves/"+GameConfig.worldName+"/chunks/chest"+chunk.chunkID+".dat");
		int[] types = new int[15];
		int[] amounts = new int[15];
		int[] emptySlots = new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
		// store an empty chest the first time it is placed here
		if(!SlotStore.hasRecord(tileCol, tileRow)){
			SlotStore.saveSlots(emptySlots, types, amounts, tileCol, tileRow);

		}

	}


	@Override
	public void onRemoved(Chunk chunk, GameWorld world) {
		SlotStore.setFilePath(GameUtil.baseDir+"/saves/"+GameConfig.worldName+"/chunks/chest"+chunk.chunkID+".dat");
		Object[] o = SlotStore.loadSlots(tileCol, tileRow);
		// entries 0-14 hold the items, entries 15-29 their counts
		for(int i =0;i<15;i++){
			// Each slot spawns one world effect per counted item at the block's screen position,
			// so a slot holding 3 spawns 3 effects; null slots spawn nothing.
			for(int z = 0;z<(Integer)o[i+15];z++){
				if(o[i]!=null){
					Item item = (Item) o[i];
					world.addEffect(screenX,screenY,item);
				}
			}
		}
	}


	@Override
	public void onActivated(GameWorld world) {


	}
}
