/*
 * Wooden sword tool with toolType "woodenSword" and 32 durability, current and maximum. It uses
 * the shared sword dusk texture.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class WoodenSword extends Item {

	public WoodenSword() {
		super.setId(Item.WOODEN_SWORD);
		super.toolType = "woodenSword";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setDuskTexture("sword_en_dusk");
		super.setTextureName("woodensword_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDurability(32);
		enabled = true;


	}
	/**
	 * Overrides Item's base damage of 0; the iron sword returns 7.
	 */
	@Override
	public int getDamage(){
		return 3;
	}
}
