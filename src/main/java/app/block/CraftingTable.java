/*
 * Crafting table item tied to Block.CRAFTING_TABLE_ID. The explicit super() runs Item's
 * constructor, which creates the overlay paint before the setters below read the texture bitmap
 * for the item's size.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class CraftingTable extends Item {

	public CraftingTable() {
		super();
		super.setId(Item.CRAFTING_TABLE);
		super.placedBlockId = Block.CRAFTING_TABLE_ID;
		super.setVelocityX(RandomUtil.randomIndex(10)+5);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("craftingtable_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		enabled = true;


	}

}
