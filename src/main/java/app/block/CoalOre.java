package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

/**
 * Coal ore drop with no placedBlockId, so it places no block; it is burnable.
 */
public class CoalOre extends Item {

	public CoalOre() {
		super.setId(Item.COAL_ORE);
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("kohlenerz_en");
		// Size is measured from the bitmap of the texture name set just above.
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("kohlenerz_en_dusk");
		burnable = true;
		enabled = true;


	}

}
