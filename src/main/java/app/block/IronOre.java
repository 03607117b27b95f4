package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

/**
 * Iron ore drop with no placedBlockId, so it places no block; it slides 3 to 5 pixels.
 */
public class IronOre extends Item {

	public IronOre() {
		super.setId(Item.IRON_ORE);
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("eisenerz_en");
		// Size is measured from the bitmap named just above.
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		enabled = true;

	}

}
