/*
 * Sand item whose placedBlockId is Block.SAND_ID. Width and height are read from its texture
 * bitmap, so the texture name is set before them.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class Sand extends Item {

	public Sand() {
		super.setId(Item.SAND);
		super.placedBlockId = Block.SAND_ID;
		super.setVelocityX(RandomUtil.randomIndex(10)+5);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("sand_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());

	}

}
