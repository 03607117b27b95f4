/*
 * Door item tied to Block.DOOR_ID. Width and height are read from the texture bitmap once the name
 * is set, and with no dusk texture Item.draw uses the generic block overlay.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class Door extends Item {

	public Door() {
		super.setId(Item.DOOR);
		super.placedBlockId = Block.DOOR_ID;
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("door_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		enabled = true;

	}

}
