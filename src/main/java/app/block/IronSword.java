/*
 * Iron sword tool with toolType "ironSword" and 200 durability, current and maximum. It uses the
 * shared sword dusk texture.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class IronSword extends Item {

	public IronSword() {
		super.setId(Item.IRON_SWORD);
		super.toolType = "ironSword";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setDuskTexture("sword_en_dusk");
		super.setTextureName("ironsword_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDurability(200);
		enabled = true;

	}
	/**
	 * Overrides Item's base damage of 0; the wooden sword returns 3 by comparison.
	 */
	@Override
	public int getDamage(){
		return 7;
	}

}
