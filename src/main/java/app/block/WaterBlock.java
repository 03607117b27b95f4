/*
 * Water block that counts support checks in a 25-call cycle and draws a bitmap chosen from its
 * level.
 */
package app.block;

import app.world.BitmapCache;
import app.world.GameWorld;

import android.graphics.Canvas;

public class WaterBlock extends Block {
	String levelSuffix = "r";
	int level = 1;
	int timer = 0;
	int period = 25;
	boolean flowing;
	boolean animating = GameWorld.enabled;
	boolean dirty = true;
	boolean active = true;


	public WaterBlock() {
		super.initBlock(WATER_ID, "water", false, null,"grass");

	}

	@Override
	public void checkSupport(GameWorld gameWorld) {
		if(gameWorld.dirty){
			dirty = true;
		}
		// timer runs up to period and then resets to 0 while clearing flowing, so flowing is
		// cleared once every 25 calls.
		if(timer<period){
			timer++;
		}
		if(timer == period){
			flowing = false;
			timer = 0;

		}
	}

	@Override
	public void render(Canvas canvas, int scrollX, int scrollY, boolean frontLayer) {
		// Level 3 draws "water_3r", level 1 draws "water_1" with no suffix, and level 0 or below
		// draws nothing.
		if(level>1){
			canvas.drawBitmap(BitmapCache.getInstance().getBitmap("water_"+level+levelSuffix),screenX-scrollX,getScreenY()-scrollY,null);

		}else if(level==1){
			canvas.drawBitmap(BitmapCache.getInstance().getBitmap("water_"+level),screenX-scrollX,getScreenY()-scrollY,null);

		}

	}

}
