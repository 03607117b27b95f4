/*
 * Iron axe tool with toolType "ironAxe" and 200 durability, current and maximum. It places no
 * block and uses the shared axe dusk texture for Item.draw's light overlay.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class IronAxe extends Item{

	public IronAxe() {
		super.setId(Item.IRON_AXE);
		super.toolType = "ironAxe";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("ironaxe_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("axe_en_dusk");
		super.setDurability(200);
		enabled = true;

	}

}
