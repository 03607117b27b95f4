/*
 * Builds a dropped stone pickaxe tool with tool type "stonePickaxe" and 64 durability, a
 * randomized velocity and direction, a size taken from its texture bitmap, and the pickaxe_en_dusk
 * texture.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class StonePickaxeItem extends Item {

	public StonePickaxeItem() {
		setId(STONE_PICKAXE);
		toolType = "stonePickaxe";
		velocityX = 3 + RandomUtil.randomIndex(3);
		direction = RandomUtil.randomIndex(3);
		setTextureName("stonepickaxe_en");
		setWidth(BitmapCache.getInstance().getBitmap(textureName).getWidth());
		setHeight(BitmapCache.getInstance().getBitmap(textureName).getHeight());
		setDuskTexture("pickaxe_en_dusk");
		setDurability(64);
		enabled = true;
	}

}
