/*
 * Dirt item tied to Block.DIRT_ID. Its size comes from the texture bitmap, so setTextureName must
 * run before setWidth and setHeight; with no dusk texture it gets the generic block overlay.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class Dirt extends Item{

	public Dirt() {
		super.setId(Item.DIRT);
		super.placedBlockId = Block.DIRT_ID;
		super.setVelocityX(RandomUtil.randomIndex(10)+5);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("dirt_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		enabled = true;


	}

}
