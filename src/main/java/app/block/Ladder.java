/*
 * Ladder item tied to Block.LADDER_ID with its own dusk texture, so Item.draw uses that overlay
 * instead of the generic block one. Its size comes from the texture bitmap.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class Ladder extends Item{

	public Ladder() {
		super.setId(Item.LADDER);
		super.placedBlockId = Block.LADDER_ID;
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("ladder_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("ladder_en_dusk");
		enabled = true;

	}

}
