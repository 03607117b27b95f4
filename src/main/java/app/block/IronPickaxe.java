/*
 * Iron pickaxe tool with toolType "ironPickaxe" and 200 durability, current and maximum. It has no
 * placed block, and its light overlay uses the shared pickaxe dusk texture.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class IronPickaxe extends Item {

	public IronPickaxe() {
		super.setId(Item.IRON_PICKAXE);
		super.toolType = "ironPickaxe";
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("ironpickaxe_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("pickaxe_en_dusk");
		super.setDurability(200);
		enabled  = true;

	}

}
