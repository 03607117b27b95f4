/*
 * Builds a dropped TNT item that places the TNT block when used, with a randomized velocity and
 * direction and a size read from its texture bitmap.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class TntItem extends Item {

	public TntItem() {
		setId(TNT);
		placedBlockId = Block.TNT_ID;
		velocityX = 3+RandomUtil.randomIndex(3);
		direction = RandomUtil.randomIndex(3);
		setTextureName("tnt_en");
		setWidth(BitmapCache.getInstance().getBitmap(textureName).getWidth());
		setHeight(BitmapCache.getInstance().getBitmap(textureName).getHeight());
	}

}
