/*
 * Furnace item tied to Block.FURNACE_ID. Its size comes from its texture bitmap, so the name is
 * set first, and with no dusk texture it draws with the generic block overlay.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class Furnace extends Item {

	public Furnace() {
		super.setId(Item.FURNACE);
		super.placedBlockId = Block.FURNACE_ID;
		super.setVelocityX(RandomUtil.randomIndex(10)+5);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("furnance_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		enabled = true;

	}

}
