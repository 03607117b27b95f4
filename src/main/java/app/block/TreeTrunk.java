/*
 * Tree trunk item tied to Block.LOG_ID. The explicit super() creates the overlay paint, and the
 * size is then read from the texture bitmap once its name is set.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class TreeTrunk extends Item {

	public TreeTrunk() {
		super();
		super.setId(Item.TREE_TRUNK);
		super.placedBlockId = Block.LOG_ID;
		super.setVelocityX(RandomUtil.randomIndex(10)+5);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("baumstamm_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		enabled = true;



	}

}
