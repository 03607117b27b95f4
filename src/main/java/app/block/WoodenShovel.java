/*
 * Wooden shovel tool with toolType "woodenShovel" and 32 durability, current and maximum. It
 * places no block and uses the shared shovel dusk texture for its light overlay.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class WoodenShovel extends Item {

	public WoodenShovel() {
		super.setId(Item.WOODEN_SHOVEL);
		super.toolType = "woodenShovel";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("woodenshovel_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("shovel_en_dusk");
		super.setDurability(32);
		enabled = true;

	}

}
