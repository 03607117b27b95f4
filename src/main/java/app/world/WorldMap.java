/*
 * Holds up to two loaded chunks, slot 0 (primaryChunk) and slot 1 (secondaryChunk), and answers
 * tile queries in global coordinates. A global second index t belongs to chunk floor(t / 100) at
 * local index toLocal(t), and chunkForIndex and layerIndexOf turn that chunk number into the
 * loaded chunk or its slot. Lookups, placements, removals and draws go through them before
 * touching a chunk's index maps, slot arrays and tiles. Changes are written per cell with
 * GameUtil.writeCell and set world.dirty, and chunks are created, filled by loadChunkItems, ticked
 * by updateAll and dropped by clearLayer.
 */
package app.world;

import app.block.Block;
import app.block.Item;
import app.io.GameUtil;
import app.world4.ChunkData;

import android.graphics.Canvas;

public class WorldMap {
	   Chunk primaryChunk;
	   Chunk secondaryChunk;

	/**
	 * Chunk a starts at pixel a * 100 * 28 and is tested as a 2800 by 2800 box at y 0; chunk 3,
	 * for example, begins at x 8400.
	 */
	public boolean isVisible(int a, Camera camera) {
		return camera.isOnScreen(a * 100*28,0,2800,2800);

	}
	/**
	 * Any slot other than 1 returns primaryChunk, which may be null.
	 */
	public Chunk getLayer(int i) {
		if (i==0)
			return primaryChunk;
		else if (i==1)
			return secondaryChunk;
		else
			return primaryChunk;

	}

	   /**
	    * x is the first index and t the global second index. When t's chunk is not loaded,
	    * layerIndexOf still returns 0, so the primary chunk's cell at the wrapped index is read.
	    * Callers that need to know whether the chunk is loaded check chunkForIndex first, as
	    * isSolid and drawTile do.
	    */
	   public Block getItemAt(int x, int t, boolean type) {
		   Block b = null;
		   int q = layerIndexOf(t);

		  int tt = toLocal(t);
            if (type == true) {
                if (q == 0) {
                    if (getTileValue(x, tt, q, type) > -1) {
                        b = primaryChunk.secondItems[getTileValue(x, tt, q, type)];
                    }
                }else {
                    if (q == 1) {
						if (getTileValue(x, tt, q, type) > -1) {
							b = secondaryChunk.secondItems[getTileValue(x, tt, q, type)];

						}
                    }
                }
            } else {
                if (q == 0) {
                    if (getTileValue(x, tt, q, type) > -1) {
                        b = primaryChunk.firstItems[getTileValue(x, tt, q, type)];
                    }
                }else {
                    if (q == 1) {
						if (getTileValue(x, tt, q, type) > -1) {
							b = secondaryChunk.firstItems[getTileValue(x, tt, q, type)];
						}
                    }
                }
            }
	       	   return b;
		}
	/**
	 * row is the first index and col the global second index; the result is true when either layer
	 * of that cell holds Block.LADDER_ID. The chunk comes from layerIndexOf, so an unloaded col
	 * falls back to the primary chunk.
	 */
	public boolean isLadder(int pixelX, int row, int col) {
                int f = layerIndexOf(col);
                int tt = toLocal(col);
            return  getLayer(f) != null && getLayer(f).tiles.getCellValue(row, tt, true)
				== Block.LADDER_ID || getLayer(f) != null &&
				   getLayer(f).tiles.getCellValue(row, tt, false) == Block.LADDER_ID;

	}
	/**
	 * True when the chunk of the global column col is not loaded or its front (transparent) cell
	 * at row is empty. Like isLadder, the first argument is not used. Only the front layer is
	 * tested, because caves clear only that layer.
	 */
	public boolean isEmpty(int pixelX, int row, int col) {
		return chunkForIndex(col) == null
				|| chunkForIndex(col).tiles.getCellValue(row, toLocal(col), true) == ChunkData.EMPTY_CELL;
	}
	/**
	 * True when a loaded front block at row, global column col stops a large body. Blocks flagged
	 * isLog (torch, ladder, log, one door state) are passed through. The first argument is not
	 * used.
	 */
	public boolean isSolid(int pixelX, int row, int col) {
		return chunkForIndex(col) != null && getItemAt(row, col, true) != null
				&& !getItemAt(row, col, true).isLog;
	}

	   public int getChunkWidth() {
		   return GameConfig.tileWidth * 100;

	   }
	   /**
	    * Returns 1 only when x lies outside the primary chunk's span (or there is no primary) and
	    * inside the secondary's; every other case, including x in neither span, gives 0. Both ends
	    * of a span are inclusive, so a shared border pixel goes to the primary chunk.
	    */
	   public int getLoadState(int x) {
		   int loadState = 0;
		   if (primaryChunk != null) {
               // The span is chunkID*width to (chunkID+1)*width with width = tileWidth*100. For
               // example, tileWidth 28 gives a width of 2800, so chunk 2 covers x 5600..8400.
               if (x < primaryChunk.chunkID * getChunkWidth() || x > (primaryChunk.chunkID + 1) * getChunkWidth()) {

				   if (secondaryChunk != null) {
					   if (x >= secondaryChunk.chunkID * getChunkWidth() && x <= (secondaryChunk.chunkID + 1) * getChunkWidth()) {
						   loadState = 1;
					   }

				   }
			   } else {
				   loadState  = 0;
			   }

		   } else  if (secondaryChunk != null) {
               if (x >= secondaryChunk.chunkID * getChunkWidth() && x <= (secondaryChunk.chunkID + 1) * getChunkWidth()) {
				   loadState = 1;

			   }
			}
		   return loadState;
	   }

	   /**
	    * Reads the light value left by Chunk.tick, with row as the first index and x as a global
	    * second index. Returns 0 when x's chunk is not loaded or row fails GameUtil.inRange.
	    */
	   public int getStateValue(int row, int x) {
		   int y =0;
           if (chunkForIndex(x) != null && GameUtil.inRange(row,100)) {
			             y = chunkForIndex(x).valueGrid[row][toLocal(x)];
		   }return y;

	   }
	   /**
	    * x and y must already be local, and layer is a slot number. Returns -1 when the cell fails
	    * GameUtil.inBounds, the slot is empty, or layer is neither 0 nor 1.
	    */
	   public int getTileValue(int x, int y, int layer, boolean transparent) {
		   int z = -1;
           if (GameUtil.inBounds(x, y, 100, 100)) {
			   if (transparent == true) {
				   if (layer == 0) {
					   if (primaryChunk != null) {
						   z = primaryChunk.secondIndexMap[x][y];
					   }
				   }else {
					   if (layer == 1) {
						   if (secondaryChunk != null) {
							   z = secondaryChunk.secondIndexMap[x][y];
						   }
					   }
				   }
			   } else {
				   if (layer == 0) {
					   if (primaryChunk != null) {
						   z = primaryChunk.firstIndexMap[x][y];
					   }
				   }else {
					   if (layer == 1) {
						   if (secondaryChunk != null) {
							   z = secondaryChunk.firstIndexMap[x][y];
						   }
					   }
				   }
			   }
		   }
		   return z;
	   }
	   /**
	    * Same packing as Chunk.refreshCounts, but for any chunk: the transparent state goes to bit
	    * 10 and up, the opaque state into the low bits, and an empty or null slot counts as 0.
	    * tileRow may be global and is wrapped first.
	    */
	   public int refreshChunkCounts(int tileCol, int tileRow, Chunk chunk) {
		   int topLevel = 0;
		   int bottomLevel = 0;
		   tileRow = toLocal(tileRow);
		   if (chunk.getSlotAt(tileCol,tileRow,true) != -1 && chunk.secondItems[chunk.getSlotAt(tileCol,tileRow,true)] != null) {
			   topLevel = chunk.secondItems[chunk.getSlotAt(tileCol,tileRow,true)].getSavedState();

		   }
		   if (chunk.getSlotAt(tileCol,tileRow,false) != -1 && chunk.firstItems[chunk.getSlotAt(tileCol,tileRow,false)] != null) {
			   bottomLevel = chunk.firstItems[chunk.getSlotAt(tileCol,tileRow,false)].getSavedState();

		   }
		   return WorldMap.packIndex(WorldMap.packIndex(0,topLevel,true),bottomLevel,false);
	   }
	   /**
	    * Like getTileValue, but y is global: it picks the slot through layerIndexOf and is then
	    * wrapped, and x is clamped to 0..99. An unloaded y still reads the primary chunk when
	    * there is one.
	    */
	   public int getTileAt(int x, int y, boolean type) {

		   int i = -1;
		   int layer = layerIndexOf(y);
           x = GameUtil.clamp(x,0,99);
           y = toLocal(y);
           if (type) {
               if (layer == 0) {
                   if (primaryChunk != null) {
                       i = primaryChunk.secondIndexMap[x][y];
                   }
               } else if (layer == 1) {
                   if (secondaryChunk != null) {
                       i =       secondaryChunk.secondIndexMap[x][y];
                   }
               }
           } else {
               if (layer == 0) {
                   if (primaryChunk != null) {
                       i = primaryChunk.firstIndexMap[x][y];
                   }
               } else if (layer == 1) {
                   if (secondaryChunk != null) {
                       i =      secondaryChunk.firstIndexMap[x][y];
                   }
               }
           }
           return i;
       }

	   /**
	    * Placement is refused when no layer is loaded for t. It is also refused when the
	    * transparent cell is occupied by a block that is not a log.
	    */
	   public boolean canPlace(int tx, int tile, int t) {
		   boolean p = true;
		   int loadId = layerIndexOf(t);
		   // c is the transparent slot at the wrapped cell. The loaded check below guards its use,
		   // since layerIndexOf falls back to slot 0.
		   int c = getTileAt(tile,t,true);
		   if (chunkForIndex(t) != null) {
			   if (getLayer(loadId).tiles.getCellValue(tile,toLocal(t),true) != ChunkData.EMPTY_CELL) {
				   // An occupied cell still allows placement when its block is a log or no block
				   // is recorded in its slot.
				   if (c > -1 && getLayer(loadId).secondItems[c] != null && !getLayer(loadId).secondItems[c].isLog) {

					   p = false;
				   }
			   }

		   } else p = false;
		   return p;
	   }

		/**
		 * Replaces whatever chunk is in slot i with a new empty one numbered id; slots other than
		 * 0 and 1 are ignored.
		 */
		public void createChunk(int i, boolean fullSize, int id) {
			if (i == 0) {
				primaryChunk = new Chunk();
				primaryChunk.chunkID = id;
			}else if (i == 1) {
				secondaryChunk = new Chunk();
				secondaryChunk.chunkID = id;
			}
		}

	   /**
	    * The value passed to Item.create is the drop id for the "def" tool.
	    */
	   public void registerItem(Block b, GameWorld world) {
		   // Nothing is dropped when b is null, its type is unknown or its drop id is -1. The item
		   // starts at the block's screen position.
		   if (b != null) {
			   if (world.getBlockType(b.getMetadata()) != null && world.getBlockType(b.getMetadata()).getDropId("def") != -1) {
				   Item i = Item.create(world.getBlockType(b.getMetadata()).getDropId("def"));
				   i.x = b.screenX;
				   i.y = b.screenY;
                   world.effects.add(i);
			   }
		   }
	   }
		/**
		 * Rebuilds Block objects for slot id from its tiles. q is the chunk number, so the loop
		 * covers global second indices q*100 to q*100+99 (for example, q 2 gives 200..299),
		 * wrapped to 0..99. Each non-empty layer value becomes a block through Block.getBlock,
		 * with screenX taken from the second index and screenY from the first. addItemQuiet gets
		 * visible false and update false, so tiles is not rewritten and nothing is written to the
		 * save path.
		 */
		public void loadChunkItems(GameWorld world, int id, int q) {

			switch (id) {
				case 0: {
					for (int col = 0; col < 100; col++) {
						for (int row = q * 100; row < q * 100 + 100; row++) {
							if (primaryChunk.tiles.getCellValue(col, toLocal(row), true) != ChunkData.EMPTY_CELL) {
								Block b = Block.getBlock(primaryChunk.tiles.getCellValue(col, toLocal(row), true));
								b.tileCol = col;
								b.tileRow = row;
								b.screenX = ChunkData.tileToPixelX(row);
								b.screenY = ChunkData.tileToPixelY(col);
								primaryChunk.addItemQuiet(b, false, true, false);
							}
							if (primaryChunk.tiles.getCellValue(col, toLocal(row), false) != ChunkData.EMPTY_CELL) {
								Block b = Block.getBlock(primaryChunk.tiles.getCellValue(col, toLocal(row), false));
								b.tileCol = col;
								b.tileRow = row;
								b.screenX = ChunkData.tileToPixelX(row);
								b.screenY = ChunkData.tileToPixelY(col);
								primaryChunk.addItemQuiet(b, false, false, false);
							}
						}
					}
				}
				break;
				case 1: {
					for (int col = 0; col < 100; col++) {
						for (int row = q * 100; row < q * 100 + 100; row++) {
							if (secondaryChunk.tiles.getCellValue(col, toLocal(row), true) != ChunkData.EMPTY_CELL) {
								Block b = Block.getBlock(secondaryChunk.tiles.getCellValue(col, toLocal(row), true));
								b.tileCol = col;
								b.tileRow = row;
								b.screenX = ChunkData.tileToPixelX(row);
								b.screenY = ChunkData.tileToPixelY(col);
								secondaryChunk.addItemQuiet(b, false, true, false);
							}
							if (secondaryChunk.tiles.getCellValue(col, toLocal(row), false) != ChunkData.EMPTY_CELL) {
								Block b = Block.getBlock(secondaryChunk.tiles.getCellValue(col, toLocal(row), false));
								b.tileCol = col;
								b.tileRow = row;
								b.screenX = ChunkData.tileToPixelX(row);
								b.screenY = ChunkData.tileToPixelY(col);
								secondaryChunk.addItemQuiet(b, false, false, false);
							}
						}
					}
				}
				break;
			 }
		}

        /**
         * A seeThrough transparent block is drawn over the opaque one at the same cell. Any other
         * transparent block hides it, and the opaque block is drawn alone only when
         * no transparent block exists.
         */
        public void drawTile(Canvas canvas, int tx, int ty, int col, int row) {
                // Nothing is drawn for a cell whose chunk is not loaded. tx and ty address the
                // cell, while col and row are passed to render as the draw position.
                if (chunkForIndex(ty) != null) {
                    if (getItemAt(tx,ty,true) != null) {
                        if (getItemAt(tx,ty,true).seeThrough) {
                            if (getItemAt(tx,ty,false) != null) {
                                getItemAt(tx,ty,false).render(canvas, col, row, false);
                            }
                            getItemAt(tx,ty,true).render(canvas, col, row, true);
                        } else {
                            getItemAt(tx,ty,true).render(canvas, col, row, true);
                        }
                    } else {
                        if (getItemAt(tx,ty,false) != null) {
                            getItemAt(tx,ty,false).render(canvas, col, row, false);
                        }
					}
				}

        }
		/**
		 * The call order is fixed: onRemoved runs before the slot is nulled, and writeCell reads the
		 * index map before it is reset to -1. Swapping either pair would make that step see the
		 * cleared value.
		 */
		public void removeItem(GameWorld world, Block b, boolean q) {
			// b.tileRow must lie in a loaded chunk, because every step looks the chunk up again
			// with chunkForIndex and uses the result without a null check. q selects the
			// transparent layer and is used instead of b.transparent.
			if (b != null) {
				int col = b.tileCol;
				int row = toLocal(b.tileRow);
				if (q) {
                    if (getTileAt(col, b.tileRow, q) != -1) {
                        chunkForIndex(b.tileRow).secondItems[getTileAt(col, b.tileRow, q)].onRemoved(chunkForIndex(b.tileRow), world);
                        chunkForIndex(b.tileRow).secondItems[getTileAt(col, b.tileRow, q)] = null;
                    }
					chunkForIndex(b.tileRow).tiles.setCell(col, row, q, ChunkData.EMPTY_CELL);
                    // refreshChunkCounts sees this layer's slot already nulled, so the saved state
                    // written for it is 0.
                    GameUtil.writeCell(chunkForIndex(b.tileRow).tiles.cells[col][row], chunkForIndex(b.tileRow).secondIndexMap[col][row], col, b.tileRow,
                            refreshChunkCounts(col, b.tileRow,chunkForIndex(b.tileRow)), GameUtil.chunkPath(chunkForIndex(b.tileRow).chunkID));
					chunkForIndex(b.tileRow).secondIndexMap[col][row] = -1;
					world.dirty = true;
				}else {
                    if (getTileAt(col, b.tileRow, q) != -1) {
                        chunkForIndex(b.tileRow).firstItems[getTileAt(col, b.tileRow, q)].onRemoved(chunkForIndex(b.tileRow), world);
                        chunkForIndex(b.tileRow).firstItems[getTileAt(col, b.tileRow, q)] = null;

                    }
					chunkForIndex(b.tileRow).tiles.setCell(col, row, q, ChunkData.EMPTY_CELL);
                    GameUtil.writeCell(chunkForIndex(b.tileRow).tiles.cells[col][row], chunkForIndex(b.tileRow).firstIndexMap[col][row], col, b.tileRow,
                            refreshChunkCounts(col, b.tileRow,chunkForIndex(b.tileRow)), GameUtil.chunkPath(chunkForIndex(b.tileRow).chunkID));
					chunkForIndex(b.tileRow).firstIndexMap[col][row] = -1;
					world.dirty = true;
				}
			}
		}
		/**
		 * The counter is first moved to the next free slot (Chunk.freeSlot), so freed slots are
		 * reused and the block always goes into a free one.
		 */
		public void addItem(GameWorld world, Block b, boolean visible, boolean q, int id) {
			// id picks the slot and is not derived from b.tileRow, so the caller must pass the
			// slot holding b's chunk. col is used as given and row is wrapped.
			int col = b.tileCol;
			int row = b.tileRow;
			if (q) {
				getLayer(id).nextSlot = Chunk.freeSlot(getLayer(id).secondItems, getLayer(id).nextSlot);
				if (getLayer(id).secondItems[getLayer(id).nextSlot] == null) {
					b.transparent = q;
					getLayer(id).secondItems[getLayer(id).nextSlot] = b;
					getLayer(id).tiles.setCell(col,toLocal(row),q,b.getMetadata());
					getLayer(id).secondIndexMap[col][toLocal(row)] = getLayer(id).nextSlot;
					if (visible) {
                        GameUtil.writeCell(getLayer(id).tiles.cells[col][toLocal(row)], getLayer(id).nextSlot, col, row,
                                refreshChunkCounts(col, row,getLayer(id)), GameUtil.chunkPath(getLayer(id).chunkID));

					}
					getLayer(id).nextSlot++;
					world.dirty = true;
					b.onAdded(getLayer(id));

				} else {
					// Reached only when freeSlot found every slot taken and returned nextSlot
					// unchanged.
					getLayer(id).nextSlot++;
					b.transparent = q;
					getLayer(id).secondItems[getLayer(id).nextSlot] = b;
					getLayer(id).tiles.setCell(col,toLocal(row),q,b.getMetadata());
					getLayer(id).secondIndexMap[col][toLocal(row)] = getLayer(id).nextSlot;
					if (visible) {
                        GameUtil.writeCell(getLayer(id).tiles.cells[col][toLocal(row)], getLayer(id).nextSlot, col, row,
                                refreshChunkCounts(col, row,getLayer(id)), GameUtil.chunkPath(getLayer(id).chunkID));
					}
					getLayer(id).nextSlot++;
					world.dirty = true;
					b.onAdded(getLayer(id));

				}
			} else {
				getLayer(id).layerCount = Chunk.freeSlot(getLayer(id).firstItems, getLayer(id).layerCount);
				if (getLayer(id).firstItems[getLayer(id).layerCount] == null) {
					b.transparent = q;
					getLayer(id).firstItems[getLayer(id).layerCount] = b;
					getLayer(id).tiles.setCell(col,toLocal(row),q,b.getMetadata());
					getLayer(id).firstIndexMap[col][toLocal(row)] = getLayer(id).layerCount;
					if (visible) {
                        GameUtil.writeCell(getLayer(id).tiles.cells[col][toLocal(row)], getLayer(id).layerCount, col, row,
                                refreshChunkCounts(col, row,getLayer(id)), GameUtil.chunkPath(getLayer(id).chunkID));
					}
					getLayer(id).layerCount++;
					world.dirty = true;
					b.onAdded(getLayer(id));

				} else {
					getLayer(id).layerCount++;
					b.transparent = q;
					getLayer(id).firstItems[getLayer(id).layerCount] = b;
					getLayer(id).tiles.setCell(col,toLocal(row),q,b.getMetadata());
					getLayer(id).firstIndexMap[col][toLocal(row)] = getLayer(id).layerCount;
					if (visible) {
                        GameUtil.writeCell(getLayer(id).tiles.cells[col][toLocal(row)], getLayer(id).layerCount, col, row,
                                refreshChunkCounts(col, row,getLayer(id)), GameUtil.chunkPath(getLayer(id).chunkID));

					}
					getLayer(id).layerCount++;
					world.dirty = true;
					b.onAdded(getLayer(id));

				}
			}
		}

        /**
         * Maps a pixel x to the chunk covering it through getLoadState; when neither chunk covers
         * x, the result is the primary chunk.
         */
        public Chunk getChunkFor(int x) {
            return getLayer(getLoadState(x));
        }

    /**
     * Computes the chunk number floor(x / 100), so -1 gives -1 and 250 gives 2, and returns the
     * loaded chunk with that chunkID, or null. primaryChunk is checked first, so it wins if both
     * chunks carry the same id.
     */
    public Chunk chunkForIndex(int x) {
			   int ty;
               ty = floorAdjust(x / 100, x);

			   Chunk c = null;
			   if (primaryChunk != null) {
                   if (ty == primaryChunk.chunkID) {
				   c = primaryChunk;
			   } else {
                       if (secondaryChunk != null && ty == secondaryChunk.chunkID)
					    c = secondaryChunk;
				}
			   } else if (secondaryChunk != null && ty == secondaryChunk.chunkID){
				   c = secondaryChunk;}

		   return c;
	   }
	   /**
	    * Uses the same chunk-number match as chunkForIndex but returns the slot: 0 for primary, 1
	    * for secondary, and 0 when neither matches.
	    */
	   public int layerIndexOf(int t) {
		   int l = 0;
		   if (primaryChunk != null) {
               if (floorAdjust(t / 100, t) == primaryChunk.chunkID) {

				   l = 0;
			   }else {
                   if (secondaryChunk != null && floorAdjust(t / 100, t) == secondaryChunk.chunkID) {
					   l = 1;
				   }
			   }
		   }else if (secondaryChunk != null && floorAdjust(t/100,t) == secondaryChunk.chunkID){
			   l = 1;
		   }
		   return l;
	   }

	   /**
	    * Ticks each loaded chunk with the same sec.
	    */
	   public void updateAll(int sec) {
		   if(primaryChunk != null) {
            primaryChunk.tick(sec);
		   }if(secondaryChunk != null) {

            secondaryChunk.tick(sec);
		   }
	   }
	   /**
	    * Only drops the reference, and nothing is saved here; other values of ab are ignored.
	    */
	   public void clearLayer(int ab) {

		   switch(ab) {
               case 0: {
				   primaryChunk = null;}break;
               case 1: {
				   secondaryChunk  = null;
			   }break;
		   }
	   }

		   /**
		    * Wraps a global index into 0..99: -1 gives 99, -100 gives 0 and 250 gives 50.
		    */
		   protected int toLocal(int m) {
			   int tx=  wrapNegative(m % 100, 100);

		 return tx;
         }


    private int wrapNegative(int m, int i2) {
			   return m < 0 ? m + i2 : m;
    }

    /**
     * Integer division truncates toward zero, so -1 / 100 is 0; subtracting one when the raw index
     * is negative and not an exact multiple gives chunk -1. Exact multiples such as -100 are
     * already whole chunks and give -1.
     */
    private int floorAdjust(int m, int i2) {

		return i2 < 0 && i2 % 100 != 0 ? m - 1 : m;
	}

    /**
     * Chunk number for a global index, the same value that chunkForIndex and layerIndexOf compare
     * against chunkID.
     */
    public int getChunkIndex(int t) {
		return floorAdjust(t / 100, t);
    }

    /**
     * Writes one 10-bit field into i. With transparent true, it keeps bits 0..9 of i and puts i1
     * at bit 10 and up; with false, it keeps bits 10..19 and ORs i1 into the low bits. Example:
     * packIndex(packIndex(0, 5, true), 3, false) is 5120 | 3 = 5123. Only values 0..1023 come back
     * unchanged through unpackCoord.
     */
    public static int packIndex(int i, int i1, boolean transparent) {
		if (transparent) {
			i = (i & 1023) | i1 << 10;
		}else {
			i = (i & 1047552) | i1;
		}
		return i;
	}

    /**
     * Reverses packIndex: for 5123, true gives (5123 & 1047552) >> 10 = 5 and false gives 5123 &
     * 1023 = 3.
     */
    public static int unpackCoord(int i, boolean transparent) {

		   if (transparent) {
                return (i & 1047552) >> 10;
		   }else {
                return i & 1023;
		   }
	}
	}
