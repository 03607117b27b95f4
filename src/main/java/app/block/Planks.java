/*
 * Plank item tied to Block.PLANKS_ID and marked burnable. Its size is read from the texture
 * bitmap, so setTextureName must come before setWidth and setHeight.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class Planks extends Item {

	public Planks() {
		super.setId(Item.PLANKS);
		super.placedBlockId = Block.PLANKS_ID;
		super.setVelocityX(RandomUtil.randomIndex(10)+5);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("holzblock_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		burnable = true;
		enabled = true;

	}

}
