/*
 * Wooden pickaxe tool with toolType "woodenPickaxe" and 32 durability, current and maximum. It has
 * no placed block and shares the pickaxe dusk texture.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class WoodenPickaxe extends Item {

	public WoodenPickaxe() {
		super.setId(Item.WOODEN_PICKAXE);
		super.toolType = "woodenPickaxe";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("woodenpickaxe_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("pickaxe_en_dusk");
		super.setDurability(32);
		enabled = true;
	}

}
