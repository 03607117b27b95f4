/*
 * Builds a dropped stick item with a randomized horizontal velocity and direction, sized from its
 * texture bitmap, with a separate dusk texture, and enabled on creation.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class StickItem extends Item {

	public StickItem() {
		setId(STICK);
		velocityX = 3 + RandomUtil.randomIndex(3);
		direction = RandomUtil.randomIndex(3);
		setTextureName("stick_en");
		setWidth(BitmapCache.getInstance().getBitmap(textureName).getWidth());
		setHeight(BitmapCache.getInstance().getBitmap(textureName).getHeight());
		setDuskTexture("stick_en_dusk");
		enabled = true;
	}

}
