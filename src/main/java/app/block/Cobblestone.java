/*
 * Cobblestone item tied to Block.COBBLESTONE_ID. Its width and height are read from the texture
 * bitmap after the name is set, and with no dusk texture it draws with the generic block overlay.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class Cobblestone extends Item {

	public Cobblestone() {
		super.setId(Item.COBBLESTONE);
		placedBlockId = Block.COBBLESTONE_ID;
		super.setVelocityX(RandomUtil.randomIndex(10)+5);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("cobbelstone_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		enabled = true;


	}

}
