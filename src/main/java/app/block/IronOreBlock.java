/*
 * Iron-ore block item tied to Block.IRON_ORE_ID. Its size is read from the texture bitmap after
 * the name is set, and with no dusk texture it draws with the generic block overlay.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class IronOreBlock extends Item {

	public IronOreBlock() {
		super.setId(Item.IRON_ORE_BLOCK);
		super.placedBlockId = Block.IRON_ORE_ID;
		super.setVelocityX(RandomUtil.randomIndex(3)+3);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("eisenerzblock_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		enabled = true;


	}

}
