/*
 * Stores one chunk's blocks in two slot arrays, one per layer, with per-cell index maps pointing
 * into them and a ChunkData grid holding each cell's metadata value. Adding a block puts it in the
 * next free slot, records that slot in the cell's map and its metadata in tiles, and can write the
 * cell to the chunk's save path through GameUtil.writeCell, then calls the block's onAdded.
 * Removing undoes these steps. Second-index values may be global and are wrapped to 0..99 by
 * toLocal, while first-index values are used as given. tick rebuilds valueGrid and triggers
 * LightSpreader at torches, and chunkID names the save file read by load.
 */
package app.world;

import app.block.Block;
import app.block.LightSpreader;
import app.io.GameUtil;
import app.io.WorldSaver;
import app.world4.ChunkData;

import java.io.File;

/**
 * Holds one 100x100 chunk. Each cell has an index into firstItems (opaque) or secondItems
 * (transparent), and -1 means empty. layerCount and nextSlot are where each array's search for a
 * free slot starts; it wraps past the end, so slots freed by removeItem are reused.
 */
public class Chunk{

    public Block[] firstItems;
    public Block[] secondItems;
    /**
     * Chunk number along the wrapped second index: WorldMap compares it with floor(t / 100) for a
     * global index t, and load and hasSavedFile name the file chunk<chunkID>.chs after it.
     */
    public int chunkID;
    public short[][] firstIndexMap;
    public short[][] secondIndexMap;
    public short layerCount;
    /**
     * Per-cell light values rebuilt by tick; WorldMap.getStateValue reads it as [first
     * index][local second index].
     */
    public short[][] valueGrid;
    /**
     * Per-cell metadata for both layers, where ChunkData.EMPTY_CELL means nothing in that layer;
     * WorldMap.loadChunkItems rebuilds Block objects from it.
     */
    public ChunkData tiles;
    private boolean dirty;
    public short nextSlot;

    public Chunk() {

        firstIndexMap = new short[100][100];
        secondIndexMap  = new short[100][100];
        layerCount = 0;
        valueGrid = new short[100][100];
        // 10000 slots equal one per cell.
        firstItems = new Block[10000];
        secondItems = new Block[10000];
        tiles = new ChunkData();
        // Both maps must start at -1, because Java fills a new short array with 0, which would
        // make every cell point at slot 0.
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                firstIndexMap[x][y] = -1;
                secondIndexMap[x][y] = -1;
            }
        }
    }

    /**
     * Returns the cell's slot, or -1. tx is clamped to 0..99 rather than wrapped, while ty may be
     * global and is wrapped by toLocal, so ty 250 reads local row 50.
     */
    public int getSlotAt(int tx, int ty, boolean transparent) {
        tx = GameUtil.clamp(tx,0,99);
        ty = toLocal(ty);
        if (transparent) {
            return secondIndexMap[tx][ty];
        }else {
            return firstIndexMap[tx][ty];
        }
    }

    private int floorAdjust(int m, int i2) {
        return m < 0 ? m + i2: m;
    }

    /**
     * Java's % keeps the sign of the dividend, so -1 % 100 is -1 and floorAdjust adds 100 to give
     * 99; non-negative values are only reduced, so 250 gives 50.
     */
    public int toLocal(int t) {
       return floorAdjust(t % 100, 100);

    }

    /**
     * The first empty slot at or after from, wrapping past the end of items; from itself when
     * every slot is taken.
     */
    static short freeSlot(Block[] items, int from) {
        // Example: with 10000 slots, from 9999 and slot 9999 taken, the next probe is (9999 + 1) %
        // 10000 = 0. A from of 10000, which nextSlot++ can reach, also wraps to 0 through the
        // modulo.
        for (int i = 0; i < items.length; i++) {
            if (items[(from + i) % items.length] == null) {
                return (short) ((from + i) % items.length);
            }
        }
        return (short) from;
    }

    public boolean isDirty() {
        return dirty;
    }
    /**
     * Places b in the layer picked by transparent, at its own tileCol and wrapped tileRow. The
     * slot array, tiles and index map are all set before writeCell, so the saved states packed by
     * refreshCounts already include b. The slot counter then moves past the used slot so the next
     * search starts after it, and onAdded runs last, once b is fully registered.
     */
    public void addItem(Block b, boolean visible, boolean transparent) {
        int col = b.tileCol;
        int row = b.tileRow;

        if (transparent) {
            nextSlot = freeSlot(secondItems, nextSlot);
            if (secondItems[nextSlot] == null) {
                b.transparent = transparent;
                secondItems[nextSlot] = b;
                tiles.setCell(col, toLocal(row), transparent, b.getMetadata());
                secondIndexMap[col][toLocal(row)] = nextSlot;
                if (visible) {
                    GameUtil.writeCell(tiles.cells[col][toLocal(row)], nextSlot, col, row,
                            refreshCounts(col, row), GameUtil.chunkPath(chunkID));
                }
                nextSlot++;
                b.onAdded(this);
            } else {
                nextSlot++;
                b.transparent = transparent;
                secondItems[nextSlot] = b;
                tiles.setCell(col, toLocal(row), transparent, b.getMetadata());
                secondIndexMap[col][toLocal(row)] = nextSlot;
                if (visible) {
                    GameUtil.writeCell(tiles.cells[col][toLocal(row)], nextSlot, col, row,
                            refreshCounts(col, row), GameUtil.chunkPath(chunkID));
                }
                nextSlot++;
                b.onAdded(this);
            }
        } else {
            layerCount = freeSlot(firstItems, layerCount);
            if (firstItems[layerCount] == null) {
                b.transparent = transparent;
                firstItems[layerCount] = b;
                tiles.setCell(col, toLocal(row), transparent, b.getMetadata());
                firstIndexMap[col][toLocal(row)] = layerCount;
                if (visible) {
                    GameUtil.writeCell(tiles.cells[col][toLocal(row)], layerCount, col, row,
                            refreshCounts(col, row), GameUtil.chunkPath(chunkID));
                }
                layerCount++;
                b.onAdded(this);
            } else {
                layerCount++;
                b.transparent = transparent;
                firstItems[layerCount] = b;
                tiles.setCell(col, toLocal(row), transparent, b.getMetadata());
                firstIndexMap[col][toLocal(row)] = layerCount;
                if (visible) {
                    GameUtil.writeCell(tiles.cells[col][toLocal(row)], layerCount, col, row,
                            refreshCounts(col, row), GameUtil.chunkPath(chunkID));
                }
                layerCount++;
                b.onAdded(this);
            }
        }
    }
    /**
     * Same steps as addItem, except that tiles is written only when update is true.
     * WorldMap.loadChunkItems passes update false because the values were just read from tiles,
     * and visible false so nothing is written back to the save path.
     */
    public void addItemQuiet(Block b, boolean visible, boolean transparent,boolean update) {
        int col = b.tileCol;
        int row = b.tileRow;
        if (transparent) {
            nextSlot = freeSlot(secondItems, nextSlot);
            if (secondItems[nextSlot] == null) {
                b.transparent = transparent;
                secondItems[nextSlot] = b;
                if (update) {
                    tiles.setCell(col, toLocal(row), transparent, b.getMetadata());}
                secondIndexMap[col][toLocal(row)] = nextSlot;
                if (visible) {
                    GameUtil.writeCell(tiles.cells[col][toLocal(row)], nextSlot, col, row,
                            refreshCounts(col, row), GameUtil.chunkPath(chunkID));
                }
                nextSlot++;
                b.onAdded(this);
            } else {
                nextSlot++;
                b.transparent = transparent;
                secondItems[nextSlot] = b;
            if (update) {
			    tiles.setCell(col, toLocal(row), transparent, b.getMetadata());
			}
                secondIndexMap[col][toLocal(row)] = nextSlot;
                if (visible) {
                    GameUtil.writeCell(tiles.cells[col][toLocal(row)], nextSlot, col, row,
                            refreshCounts(col, row), GameUtil.chunkPath(chunkID));
                }
                nextSlot++;
                b.onAdded(this);
            }
        } else {
            layerCount = freeSlot(firstItems, layerCount);
            if (firstItems[layerCount] == null) {
                b.transparent = transparent;
                firstItems[layerCount] = b;
            if (update) {
			    tiles.setCell(col, toLocal(row), transparent, b.getMetadata());
			}
                firstIndexMap[col][toLocal(row)] = layerCount;
                if (visible) {
                    GameUtil.writeCell(tiles.cells[col][toLocal(row)], layerCount, col, row,
                            refreshCounts(col, row), GameUtil.chunkPath(chunkID));
                }
                layerCount++;
                b.onAdded(this);
            } else {
                layerCount++;
                b.transparent = transparent;
                firstItems[layerCount] = b;
            if (update) {
			    tiles.setCell(col, toLocal(row), transparent, b.getMetadata());
			}
                firstIndexMap[col][toLocal(row)] = layerCount;
                if (visible) {
                    GameUtil.writeCell(tiles.cells[col][toLocal(row)], layerCount, col, row,
                            refreshCounts(col, row), GameUtil.chunkPath(chunkID));
                }
                layerCount++;
                b.onAdded(this);
            }
        }
    }

    /**
     * Packs the saved states of the cell's two blocks into one int for writeCell: the transparent
     * block's state at bit 10 and up, the opaque block's in bits 0..9, and 0 for a layer whose
     * slot is -1 or holds null. Example: states 5 and 3 give (5 << 10) | 3 = 5123.
     */
    private int refreshCounts(int tx, int ty) {
        int top = 0;
        int bottom = 0;
        if (getSlotAt(tx,ty,true) != -1 && secondItems[getSlotAt(tx,ty,true)] != null) {
            top = secondItems[getSlotAt(tx,ty,true)].getSavedState();
        }
        if (getSlotAt(tx,ty,false) != -1 && firstItems[getSlotAt(tx,ty,false)] != null) {
            bottom = firstItems[getSlotAt(tx,ty,false)].getSavedState();
        }
        return WorldMap.packIndex(WorldMap.packIndex(0,top,true),bottom,false);
    }

    /**
     * The slot is found from b.transparent, not from a caller flag, so a block must keep the
     * transparency it was added with. onRemoved runs only when update is true.
     */
    public void removeItem(Block b, boolean update, GameWorld world) {
        if (b != null) {
            int tx = b.tileCol;

            int ty = toLocal(b.tileRow);

            if (b.transparent) {
                if (getSlotAt(tx,ty,b.transparent) != -1) {

                    if (update) {
                        secondItems[getSlotAt(tx,ty,b.transparent)].onRemoved(this,world);}
                    secondItems[getSlotAt(tx,ty,b.transparent)] = null;
                }
                tiles.setCell(tx,ty, b.transparent, ChunkData.EMPTY_CELL);
                // writeCell still receives the old slot from the map, which is reset only on the
                // next line; since that slot was just nulled, refreshCounts reports 0 for this
                // layer.
                GameUtil.writeCell(tiles.cells[tx][ty], secondIndexMap[tx][ty], tx, b.tileRow,
                        refreshCounts(tx, b.tileRow), GameUtil.chunkPath(chunkID));
                secondIndexMap[tx][ty] = -1;
            } else {
                if (getSlotAt(tx,ty,b.transparent) != -1) {
                    if (update)
                    firstItems[getSlotAt(tx,ty,b.transparent)].onRemoved(this,world);
                    firstItems[getSlotAt(tx,ty,b.transparent)] = null;

                }
                tiles.setCell(tx,ty, b.transparent, ChunkData.EMPTY_CELL);
                GameUtil.writeCell(tiles.cells[tx][ty], firstIndexMap[tx][ty], tx, b.tileRow,
                        refreshCounts(tx, b.tileRow), GameUtil.chunkPath(chunkID));
                firstIndexMap[tx][ty] = -1;
            }
        }
    }

    /**
     * Starting from a grid reset by GameUtil.clearGrid, a counter that begins at sec is swept
     * along x for each second index y. While the counter is positive it is added to the cell, and
     * then a non-empty, non-torch transparent cell lowers it by that block's lightLevels entry, so
     * the drop shows from the next cell on. Example: sec 15 and a level 5 block at x 3 give 15 for
     * x 0..3 and 10 after that. Torch cells in either layer call LightSpreader.spreadLight even
     * after the counter runs out.
     */
    public void tick(int sec) {
        GameUtil.clearGrid(valueGrid,100,100);
        for (int y = 0; y < 100; y++) {
            int counter = sec;
            for (int x = 0; x < 100; x++) {
                if (counter > 0) {
                    valueGrid[x][y] += counter ;

                    if (tiles.getCellValue(x,y,true) != ChunkData.EMPTY_CELL || tiles.getCellValue(x,y,false) == Block.TORCH_ID) {
                        if (tiles.getCellValue(x,y,true) == Block.TORCH_ID) {
                            LightSpreader.spreadLight(this,x,y);

                        } else if (tiles.getCellValue(x,y,false) == Block.TORCH_ID) {

                            LightSpreader.spreadLight(this,x,y);
                        } else {
                            counter -= LightSpreader.lightLevels[tiles.getCellValue(x,y,true)];
                        }
                    }

                } else {
                    if (tiles.getCellValue(x,y,true) != ChunkData.EMPTY_CELL || tiles.getCellValue(x,y,false) == Block.TORCH_ID) {
                        if (tiles.getCellValue(x,y,true) == Block.TORCH_ID) {
                            LightSpreader.spreadLight(this,x,y);
                        } else if (tiles.getCellValue(x,y,false) == Block.TORCH_ID) {
                            LightSpreader.spreadLight(this,x,y);
                        }
                    }
                }
            }
        }
    }

	/**
	 * b selects the transparent layer. i2 may be global and is wrapped, and x is clamped inside
	 * getSlotAt. Returns null for an empty cell.
	 */
	public Block getItemAt(int x, int i2, boolean b) {
		Block m = null;

		int t = toLocal(i2);
		if (b) {

			if (getSlotAt(x, t, b) > -1) {
				m =  secondItems[getSlotAt(x, t, b)];

			}
		} else {

			if (getSlotAt(x, t, b) > -1) {
				m =  firstItems[getSlotAt(x, t, b)];
			}
		}

		return m;
	}
	/**
	 * The path goes to WorldSaver.setPath before loadChunk, which is passed only this chunk. It
	 * must match the path built in hasSavedFile.
	 */
	public void load() {

		String path = GameUtil.baseDir + "/saves/" +GameConfig.worldName + "/chunks/chunk"+chunkID +".chs";
		WorldSaver.setPath(path);
		WorldSaver.loadChunk(this);
		}

	public boolean hasSavedFile() {

		String path = GameUtil.baseDir + "/saves/" +GameConfig.worldName+"/chunks/chunk" +chunkID + ".chs";

			if (new File(path).exists())

				return true;

		return false;
	}
}
