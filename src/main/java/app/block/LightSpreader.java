/*
 * Stamps additive light into a chunk's valueGrid around a point, and keeps a shared per-block
 * light table. lightLevels is indexed by block id and must be filled by initLightLevels before it
 * is read. spreadLight lays a fixed diamond of falloff values through addLight, which skips
 * out-of-range cells and clamps each sum.
 */
package app.block;

import app.io.GameUtil;
import app.io.Layout;
import app.world.Chunk;

public class LightSpreader implements Layout {

	private static int ambientLight = 64;
	/**
	 * One entry per block id below Block.NEXT_FREE_ID; every entry is 0 until initLightLevels
	 * runs.
	 */
	public static int[] lightLevels = new int[Block.NEXT_FREE_ID];

	private static int lightNear = 255;
	private static int lightMid = 191;
	private static int lightFar = 127;
	private static int lightFarthest = 64;

	/**
	 * Sets every id to the ambient 64, then lowers four block types; calling it again discards any
	 * other changes to the table.
	 */
	public static void initLightLevels() {
		for (int i = 0; i < lightLevels.length; i++) {
			lightLevels[i] = ambientLight;

		}
		lightLevels[Block.LOG_ID] = 30;
		lightLevels[Block.LEAVES_ID] = 15;
		lightLevels[Block.LADDER_ID] = 10;
		lightLevels[Block.PLANKS_ID] = 35;
	}

	/**
	 * Adds amount to one cell and clamps the sum to 0..255, so overlapping sources saturate: 200
	 * plus lightFar 127 stores 255. Points outside the 100 by 100 bounds given to
	 * GameUtil.inBounds are skipped, so spreadLight can run next to grid edges.
	 */
	private static void addLight(int x, int y, Chunk chunk, int amount) {
		if(GameUtil.inBounds(x, y, 100, 100)) {
		chunk.valueGrid[x][y] = (short)GameUtil.clamp(chunk.valueGrid[x][y] + amount, 0, 255);
		}
	}

	/**
	 * Lights all 41 cells within Manhattan distance 4 of (x, y): distance 0 and 1 get 255, 2 gets
	 * 191, 3 gets 127, 4 gets 64. For example (x+1, y+2) is 3 away and gets 127.
	 */
	public static void spreadLight(Chunk chunk, int x, int y) {
		addLight(x, y, chunk, lightNear);
		addLight(x + 1, y, chunk, lightNear);
		addLight(x - 1, y, chunk, lightNear);
		addLight(x + 2, y, chunk, lightMid);
		addLight(x - 2, y, chunk, lightMid);
		addLight(x + 3, y, chunk, lightFar);
		addLight(x - 3, y, chunk, lightFar);
		addLight(x + 4, y, chunk, lightFarthest);
		addLight(x - 4, y, chunk, lightFarthest);

		addLight(x, y + 1, chunk, lightNear);
		addLight(x, y - 1, chunk, lightNear);
		addLight(x, y + 2, chunk, lightMid);
		addLight(x, y - 2, chunk, lightMid);
		addLight(x, y + 3, chunk, lightFar);
		addLight(x, y - 3, chunk, lightFar);
		addLight(x, y + 4, chunk, lightFarthest);
		addLight(x, y - 4, chunk, lightFarthest);

		addLight(x - 1, y - 1, chunk, lightMid);
		addLight(x - 1, y + 1, chunk, lightMid);
		addLight(x - 1, y - 2, chunk, lightFar);
		addLight(x - 1, y + 2, chunk, lightFar);
		addLight(x - 2, y - 1, chunk, lightFar);
		addLight(x - 2, y + 1, chunk, lightFar);
		addLight(x - 1, y - 3, chunk, lightFarthest);
		addLight(x - 1, y + 3, chunk, lightFarthest);
		addLight(x - 3, y - 1, chunk, lightFarthest);
		addLight(x - 3, y + 1, chunk, lightFarthest);
		addLight(x - 2, y - 2, chunk, lightFarthest);
		addLight(x - 2, y + 2, chunk, lightFarthest);

		addLight(x + 1, y - 1, chunk, lightMid);
		addLight(x + 1, y + 1, chunk, lightMid);
		addLight(x + 1, y - 2, chunk, lightFar);
		addLight(x + 1, y + 2, chunk, lightFar);
		addLight(x + 2, y - 1, chunk, lightFar);
		addLight(x + 2, y + 1, chunk, lightFar);
		addLight(x + 1, y - 3, chunk, lightFarthest);
		addLight(x + 1, y + 3, chunk, lightFarthest);
		addLight(x + 3, y - 1, chunk, lightFarthest);
		addLight(x + 3, y + 1, chunk, lightFarthest);
		addLight(x + 2, y - 2, chunk, lightFarthest);
		addLight(x + 2, y + 2, chunk, lightFarthest);
	}

}
