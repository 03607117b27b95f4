/*
 * Wooden axe tool with toolType "woodenAxe" and 32 durability, current and maximum. It places no
 * block and shares the axe dusk texture with the other axes.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class WoodenAxe extends Item {

	public WoodenAxe() {
		super.setId(Item.WOODEN_AXE);
		super.toolType="woodenAxe";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("woodenaxe_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("axe_en_dusk");
		super.setDurability(32);
		enabled = true;


	}

}
