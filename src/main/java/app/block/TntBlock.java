/*
 * TNT block that becomes primed on activation. After that, each support check advances a flash
 * value and a prime counter, and each render darkens the tile. The support check also handles
 * falling through the inherited Placement and fall methods.
 */
package app.block;

import app.world.BitmapCache;
import app.world.GameConfig;
import app.world.GameWorld;
import app.world.Placement;
import app.world4.ChunkData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TntBlock extends Block{
	boolean primed = false;
	int primeTicks = 0;
	private int flash;
	private boolean flashDown;



	public TntBlock() {
		initBlock(TNT_ID,"tnt",false,null,"grass");
	}
	@Override
	public void checkSupport(GameWorld world) {
		if(needsSupport){
			if( Placement.isExposed(this)){
				onFall();

			}else{
				shouldFall();
				screenY = ChunkData.tileToPixelY(tileCol);

			}

		}
		if(primed){
			// pulse the flash value up and down in steps of 15
			if(flashDown){
				if(flash>0){
					flash-=15;
				}else{
					flashDown = false;
				}
			}else{
				if(flash<255){
					flash+=15;
				}else{
					flashDown = true;
				}
			}
			// Counts calls since priming and stops at 50.
			if(primeTicks<50){
				primeTicks++;
			}
		}
	}
	@Override
	public void render(Canvas canvas, int scrollX, int scrollY, boolean frontLayer) {
		canvas.drawBitmap(BitmapCache.getInstance().getBitmap(this.textureName),screenX-scrollX,getScreenY()-scrollY,null);
		// The mining crack frame is chosen by age and centered in the tile: tileWidth 32 and a
		// 20-pixel-wide frame give an x offset of 6.
		if(beingMined&&age<=6){
			Bitmap bmp = BitmapCache.getInstance().getBitmap("dest"+age);
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			canvas.drawBitmap(bmp, screenX-scrollX +(GameConfig.tileWidth /2) - (width/2), screenY-scrollY + (GameConfig.tileHeight /2) - (height/2), null);

		}

		if(primed){
			// darken the block while primed
			Paint p = new Paint();
			p.setAntiAlias(true);
			// A black fill at alpha 127 dims the tile by about half.
			p.setARGB(127, 0, 0, 0);
			canvas.drawRect(screenX-scrollX,
					this.getScreenY()-scrollY,
					screenX-scrollX+GameConfig.tileWidth ,
					this.getScreenY()-scrollY+GameConfig.tileHeight ,
					p);
		}




	}
	/**
	 * Priming is one-way, and later activations change nothing.
	 */
	@Override
	public void onActivated(GameWorld world) {
		if(!primed){
			primed = true;
		}
	}
}
