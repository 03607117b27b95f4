/*
 * Builds a dropped wool item with a wider velocity range, 5 plus randomIndex(10), that takes its
 * size from the xp_orb texture.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class WoolItem extends Item {

	public WoolItem() {
		setId(WOOL);
		velocityX = 5+RandomUtil.randomIndex(10);
		direction = RandomUtil.randomIndex(3);
		setTextureName("xp_orb");
		setWidth(BitmapCache.getInstance().getBitmap(textureName).getWidth());
		setHeight(BitmapCache.getInstance().getBitmap(textureName).getHeight());
	}

}
