/*
 * Builds a dropped chest item that places the chest block when used, with a randomized horizontal
 * velocity and direction, sized from its texture bitmap and enabled at once.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class ChestItem extends Item {

	public ChestItem() {
		setId(CHEST);
		placedBlockId = Block.CHEST_ID;
		velocityX = 3+RandomUtil.randomIndex(3);
		direction = RandomUtil.randomIndex(3);
		setTextureName("chest_en");
		setWidth(BitmapCache.getInstance().getBitmap(textureName).getWidth());
		setHeight(BitmapCache.getInstance().getBitmap(textureName).getHeight());
		enabled = true;
	}

}
