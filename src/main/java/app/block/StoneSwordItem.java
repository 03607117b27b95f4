/*
 * Builds a dropped stone sword tool with tool type "stoneSword" and 64 durability, a randomized
 * velocity and direction, and a size taken from its texture bitmap.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class StoneSwordItem extends Item {

	public StoneSwordItem() {
		setId(STONE_SWORD);
		toolType = "stoneSword";
		velocityX = 3 + RandomUtil.randomIndex(3);
		direction = RandomUtil.randomIndex(3);
		setDuskTexture("sword_en_dusk");
		setTextureName("stonesword_en");
		setWidth(BitmapCache.getInstance().getBitmap(textureName).getWidth());
		setHeight(BitmapCache.getInstance().getBitmap(textureName).getHeight());
		
		setDurability(64);
		enabled = true;
	}
	/**
	 * Returns a constant 5, whatever state the sword is in.
	 */
	@Override
	public int getDamage() {
		return 5;
	}

}
