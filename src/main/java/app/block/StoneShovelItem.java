/*
 * Builds a dropped stone shovel tool with tool type "stoneShovel" and 64 durability, a randomized
 * velocity and direction, a size taken from its texture bitmap, and the shovel_en_dusk texture.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class StoneShovelItem extends Item {

	public StoneShovelItem() {
		setId(STONE_SHOVEL);
		toolType = "stoneShovel";
		velocityX = 3 + RandomUtil.randomIndex(3);
		direction = RandomUtil.randomIndex(3);
		setDuskTexture("shovel_en_dusk");
		setTextureName("stoneshovel_en");
		setWidth(BitmapCache.getInstance().getBitmap(textureName).getWidth());
		setHeight(BitmapCache.getInstance().getBitmap(textureName).getHeight());
		
		setDurability(64);
		enabled = true;
	}


}
