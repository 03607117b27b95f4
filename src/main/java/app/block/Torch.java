/*
 * Torch item tied to Block.TORCH_ID with its own dusk texture, so Item.draw uses that overlay
 * rather than the generic block one. Its size comes from the texture bitmap.
 */
package app.block;

import app.world.BitmapCache;
import app.world.RandomUtil;

public class Torch extends Item {

	public Torch() {
		super.setId(Item.TORCH);
		super.placedBlockId = Block.TORCH_ID;
		super.setVelocityX(RandomUtil.randomIndex(10)+5);
		super.setDirection(RandomUtil.randomIndex(3));
		super.setTextureName("torch_en");
		super.setWidth(BitmapCache.getInstance().getBitmap(super.textureName).getWidth());
		super.setHeight(BitmapCache.getInstance().getBitmap(super.textureName).getHeight());
		super.setDuskTexture("torch_en_dusk");
		enabled = true;

	}

}
