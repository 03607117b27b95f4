/*
 * Stone axe tool with toolType "stoneAxe" and 64 durability, current and maximum. It places no
 * block and shares the axe dusk texture with the other axes.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class StoneAxe extends Item {

	public StoneAxe() {
		super.setId(Item.STONE_AXE);
		super.toolType = "stoneAxe";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("stoneaxe_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("axe_en_dusk");
		super.setDurability(64);
		enabled = true;

	}

}
