/*
 * Iron shovel tool with toolType "ironShovel" and 200 durability, current and maximum. The shared
 * shovel dusk texture can be set before the texture name because only draw reads it.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class IronShovel extends Item {

	public IronShovel() {
		super.setId(Item.IRON_SHOVEL);
		super.toolType = "ironShovel";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setDuskTexture("shovel_en_dusk");
		super.setTextureName("ironshovel_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDurability(200);
		enabled = true;


	}

}
