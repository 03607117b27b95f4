/*
 * Static collision probes that test a body's rectangle against the tile grid held by the world's
 * chunk manager. Most probes pick the tile columns under one or both vertical edges of the body,
 * walk the rows from one above its top to the row of its bottom edge, build each tile's pixel
 * rectangle and check it against a sensor rectangle of the body, but only for cells the chunk
 * manager reports as occupied or solid. The wall and clearance probes answer yes or no, while
 * findBlockLeft and findBlockRight return the first matching block. Only the start row is clamped
 * to 0..99.
 */
package app.world;

import app.block.Block;
import app.block.LargeBody;
import app.block.Mob;
import app.io.GameUtil;
import app.io.Layout;
import app.world4.ChunkData;

import android.graphics.Rect;

public class Placement implements Layout {

	// The world is 100 tile rows deep.
	public static final int WORLD_HEIGHT = GameConfig.tileHeight * 100;

	// checks surrounding blocks
	// returns blocks, if any, else return null
	public static Block findBlockRight(int x, int width, int y, int height,
			ChunkData map, GameWorld world) {
		Block currentBlock = null;
		// Column under the right edge; rows run from one above the top to the row holding the
		// bottom edge, since endY is exclusive.
		int x_blocknum = map.pixelToTileX(x + width);
		Rect blockRect = new Rect();

		int startY = map.pixelToTileY(y) - 1;
		int endY = map.pixelToTileY(y + height) + 1;

		startY = GameUtil.clamp(startY, 0, 99);



		// The sensor is the right half of the box over the middle three fifths of its height, so
		// blocks overlapping only the head or feet are not returned: x 0, width 40, y 0, height 50
		// gives (20,10)-(40,40).
		Rect sensorRect = new Rect(width / 2 + x, height / 5 + y, x + width,
				height / 5 * 4 + y);
		for (int i = startY; i < endY; i++) {
			blockRect.left = map.tileToPixelX(x_blocknum);
			blockRect.top = map.tileToPixelY(i);
			blockRect.right = map.tileToPixelX(x_blocknum) + GameConfig.tileWidth;
			blockRect.bottom = map.tileToPixelY(i) + GameConfig.tileHeight;
			// Solidity is tested before the intersection, so an empty cell or a pass-through
			// (isLog) block such as an open door never yields a block, as in hitsWall.
			if(world.chunkManager.isSolid(x, i, x_blocknum)) {
			if (Rect.intersects(sensorRect, blockRect)) {
				// Rows are scanned top down, so the highest matching block is returned.
				currentBlock = world.chunkManager.getItemAt(i,x_blocknum, true);
				return currentBlock;
			}
			}
			
		}
		return null;
	}

	public static boolean isBlocked(Rect pSensor, GameWorld world, int myId) {
		return false;
	}

	public static boolean isClearOfBlocks(Mob mob, GameWorld world) {
		// Both edge columns are tested against the mob's bottom rectangle; any intersecting cell
		// that isEmpty reports as occupied makes the mob not clear.
		int collidedwall_x_leftsense1 = ChunkData.pixelToTileX(mob.posX);
		int collidedwall_x_rightsense1 = ChunkData.pixelToTileX(mob.posX + mob.width);
		Rect blockRect = new Rect();
		int defaultx = mob.posX;
		int startY = ChunkData.pixelToTileY(mob.posY) - 1;
		int endY = ChunkData.pixelToTileY(mob.posY + mob.height) + 1;

		startY = GameUtil.clamp(startY, 0, 99);

		// A mob whose getY is within one tile of the world floor is never clear: with 32 px tiles
		// the limit is 3200, so getY 3170 gives 3202 and the method returns false.
		if (mob.getY() + GameConfig.tileHeight < GameConfig.tileHeight * 100) {
			for (int i = startY; i < endY; i++) {
				if(!world.chunkManager.isEmpty(defaultx, i, collidedwall_x_leftsense1)) {
				blockRect.left = ChunkData.tileToPixelX(collidedwall_x_leftsense1);
				blockRect.top = ChunkData.tileToPixelY(i);
				blockRect.right = ChunkData.tileToPixelX(collidedwall_x_leftsense1)
						+ GameConfig.tileWidth;
				blockRect.bottom = ChunkData.tileToPixelY(i) + GameConfig.tileHeight;
				if (Rect.intersects(mob.getBottomRect(), blockRect)) {

					return false;
				}
				}
				if(!world.chunkManager.isEmpty(defaultx, i, collidedwall_x_rightsense1)) {
				blockRect.left = ChunkData.tileToPixelX(collidedwall_x_rightsense1);
				blockRect.top = ChunkData.tileToPixelY(i);
				blockRect.right = ChunkData.tileToPixelX(collidedwall_x_rightsense1)
						+ GameConfig.tileWidth;
				blockRect.bottom = ChunkData.tileToPixelY(i) + GameConfig.tileHeight;
				if (Rect.intersects(mob.getBottomRect(), blockRect)) {
					return false;
				}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Same test as the Mob overload, but against the whole bounds of the body rather than a bottom
	 * rectangle.
	 */
	public static boolean isClearOfBlocks(LargeBody giant, GameWorld world) {
		int collidedwall_x_leftsense1 = ChunkData.pixelToTileX(giant.posX);
		int collidedwall_x_rightsense1 = ChunkData.pixelToTileX(giant.posX + giant.width);
		Rect blockRect = new Rect();
		int defaultx = giant.posX;
		int startY = ChunkData.pixelToTileY(giant.posY) - 1;
		int endY = ChunkData.pixelToTileY(giant.posY + giant.height) + 1;

		startY = GameUtil.clamp(startY, 0, 99);

		if (giant.getY() + GameConfig.tileHeight < GameConfig.tileHeight * 100) {
			for (int i = startY; i < endY; i++) {
				if(!world.chunkManager.isEmpty(defaultx, i, collidedwall_x_leftsense1)) {
				blockRect.left = ChunkData.tileToPixelX(collidedwall_x_leftsense1);
				blockRect.top = ChunkData.tileToPixelY(i);
				blockRect.right = ChunkData.tileToPixelX(collidedwall_x_leftsense1)
						+ GameConfig.tileWidth;
				blockRect.bottom = ChunkData.tileToPixelY(i) + GameConfig.tileHeight;
				if (Rect.intersects(giant.getBounds(), blockRect)) {

					return false;
				}
				}
				if(!world.chunkManager.isEmpty(defaultx, i, collidedwall_x_rightsense1)) {
				blockRect.left = ChunkData.tileToPixelX(collidedwall_x_rightsense1);
				blockRect.top = ChunkData.tileToPixelY(i);
				blockRect.right = ChunkData.tileToPixelX(collidedwall_x_rightsense1)
						+ GameConfig.tileWidth;
				blockRect.bottom = ChunkData.tileToPixelY(i) + GameConfig.tileHeight;
				if (Rect.intersects(giant.getBounds(), blockRect)) {
					return false;
				}
				}
			}
			return true;
		}
		return false;
	}

	public static boolean isExposed(Block block) {
		// This reads no world data: it takes the column from tileRow, then counts cells from one
		// row above the block down to row 99, skipping the row equal to tileCol, whose rectangle
		// raised by one pixel overlaps the block's bounds; the block is exposed only when that
		// count is zero.
		int x = block.tileRow;
		int topY = ChunkData.pixelToTileY(block.screenY) - 1;

		// Blocks whose screenY is within one tile of WORLD_HEIGHT are never exposed.
		if (block.getScreenY() + GameConfig.tileHeight < WORLD_HEIGHT) {

			int blocks = 0;
			for (int i = topY; i < 100; i++) {
				if (i != block.tileCol) {
					Rect r = new Rect(ChunkData.tileToPixelX(x), ChunkData
							.tileToPixelY(i) - 1, ChunkData.tileToPixelX(x) + GameConfig.tileWidth,
							ChunkData.tileToPixelY(i) - 1 + GameConfig.tileHeight);
					if (Rect.intersects(block.getBounds(), r)) {
						++blocks;
					}
				}
			}
			if (blocks < 1)
				return true;
			return false;
		}
		return false;
	}

	public static boolean hitsRightWall(Mob mob, GameWorld world) {
		// Only the column under the right edge is probed, against the mob's top rectangle, and
		// with no floor check, unlike isClearOfBlocks.
		int collidedwall_x = ChunkData.pixelToTileX(mob.posX + mob.width);
		Rect blockRect = new Rect();
		int defaultx = mob.posX;
		int startY = ChunkData.pixelToTileY(mob.posY) - 1;
		int endY = ChunkData.pixelToTileY(mob.posY + mob.height) + 1;

		startY = GameUtil.clamp(startY, 0, 99);

		for (int i = startY; i < endY; i++) {
			blockRect.left = ChunkData.tileToPixelX(collidedwall_x);
			blockRect.top = ChunkData.tileToPixelY(i);
			blockRect.right = ChunkData.tileToPixelX(collidedwall_x)
					+ GameConfig.tileWidth;
			blockRect.bottom = ChunkData.tileToPixelY(i) + GameConfig.tileHeight;
			// The tile rectangle is built for every row, but only occupied cells are tested
			// against the sensor.
			if (!world.chunkManager.isEmpty(defaultx, i, collidedwall_x)) {
				if (Rect.intersects(mob.getTopRect(), blockRect)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean hitsWall(LargeBody giant, GameWorld world) {
		// Both edge columns are probed against the full bounds using isSolid, so cells isSolid
		// rejects never count as walls.
		int collidedwall_x1 = ChunkData.pixelToTileX(giant.posX);
		int collidedwall_x2 = ChunkData.pixelToTileX(giant.posX + giant.width);
		Rect blockRect = new Rect();
		int defaultx = giant.posX;
		int startY = ChunkData.pixelToTileY(giant
				.posY) - 1;
		int endY = ChunkData.pixelToTileY(giant
				.posY + giant.height) + 1;

		int start = GameUtil.clamp(startY, 0, 99);
		startY = start;

		if (giant.getY() + GameConfig.tileHeight < GameConfig.tileHeight * 100) {
			for (int i = startY; i < endY; i++) {
				// A body at rest reaches 1 px into the ground (LargeBody.fall): a tile's top pixel
				// row is left out, so the ground under the feet is no wall.
				if (world.chunkManager.isSolid(defaultx, i,collidedwall_x1)) {
					blockRect.left = ChunkData.tileToPixelX(collidedwall_x1);
					blockRect.top = ChunkData.tileToPixelY(i) + 1;
					blockRect.right = ChunkData.tileToPixelX(collidedwall_x1)
					+ GameConfig.tileWidth;
					blockRect.bottom = ChunkData.tileToPixelY(i) + GameConfig.tileHeight;
					if (Rect.intersects(giant.getBounds(), blockRect)) {

						return true;
					}
				}
				if (world.chunkManager.isSolid(defaultx, i, collidedwall_x2)) {
					blockRect.left = ChunkData.tileToPixelX(collidedwall_x2);
					blockRect.top = ChunkData.tileToPixelY(i) + 1;
					blockRect.right = ChunkData.tileToPixelX(collidedwall_x2)
					+ GameConfig.tileWidth;
					blockRect.bottom = ChunkData.tileToPixelY(i) + GameConfig.tileHeight;
					if (Rect.intersects(giant.getBounds(), blockRect)) {
						return true;
					}
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Probes the tile row just above the mob's head over every column from its left to its right
	 * edge. The behaviours start a jump when this is false.
	 */
	public static boolean isBlockedAbove(Mob mob, GameWorld world) {
		int collidedwall_x_leftsense1 = ChunkData.pixelToTileX(mob.posX);
		int collidedwall_x_rightsense1 = ChunkData.pixelToTileX(mob.posX + mob.width);
		int defaultx = mob.posX;
		// Unlike the other probes this row is not clamped, and only one row is checked, with no
		// rectangle test: any occupied cell in it counts.
		int aboveY = ChunkData.pixelToTileY(mob.posY) - 1;

		for (int x = collidedwall_x_leftsense1; x <= collidedwall_x_rightsense1; x++) {
			if (!world.chunkManager.isEmpty(defaultx, aboveY, x)) {
				return true;
			}
		}
		return false;
	}

	public static boolean hitsLeftWall(Mob mob, GameWorld world) {
		// Mirror of hitsRightWall: the column under the left edge is tested against the mob's left
		// rectangle.
		int collidedwall_x = ChunkData.pixelToTileX(mob.posX);
		Rect blockRect = new Rect();
		int defaultx = mob.posX;
		int startY = ChunkData.pixelToTileY(mob.posY) - 1;
		int endY = ChunkData.pixelToTileY(mob.posY + mob.height) + 1;

		startY = GameUtil.clamp(startY, 0, 99);

		for (int i = startY; i < endY; i++) {
			blockRect.left = ChunkData.tileToPixelX(collidedwall_x);
			blockRect.top = ChunkData.tileToPixelY(i);
			blockRect.right = ChunkData.tileToPixelX(collidedwall_x)
					+ GameConfig.tileWidth;
			blockRect.bottom = ChunkData.tileToPixelY(i) + GameConfig.tileHeight;

			if (!world.chunkManager.isEmpty(defaultx, i, collidedwall_x)) {
				if (Rect.intersects(mob.getLeftRect(), blockRect)) {
					return true;
				}
			}
		}
		return false;
	}

	public static Block findBlockLeft(int x, int width, int y, int height,
			ChunkData map, GameWorld world) {
		Block currentBlock = null;
		int x_blocknum = map.pixelToTileX(x);
		Rect blockRect = new Rect();

		int startY = map.pixelToTileY(y) - 1;
		int endY = map.pixelToTileY(y + height) + 1;

		startY = GameUtil.clamp(startY, 0, 99);

		// Left-half sensor over the same middle band as findBlockRight, so x 0, width 40, y 0,
		// height 50 gives (0,10)-(20,40).
		Rect sensorRect = new Rect(x, height / 5 + y, width / 2 + x, height
				/ 5 * 4 + y);
		for (int i = startY; i < endY; i++) {
			blockRect.left = map.tileToPixelX(x_blocknum);
			blockRect.top = map.tileToPixelY(i);
			blockRect.right = map.tileToPixelX(x_blocknum)
					+ GameConfig.tileWidth;
			blockRect.bottom = map.tileToPixelY(i) + GameConfig.tileHeight;

			if (world.chunkManager.isSolid(x, i, x_blocknum)) {
				if (Rect.intersects(sensorRect, blockRect)) {
					currentBlock = world.chunkManager.getItemAt(i,x_blocknum,true);
					return currentBlock;
				}
			}
		}
		return null;
	}

}
