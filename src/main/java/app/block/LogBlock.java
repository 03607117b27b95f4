/*
 * Non-solid log block flagged isLog. Its render loads the bitmap on the first draw and always
 * draws it unshaded, so logs look the same on front and back layers.
 */
package app.block;

import android.graphics.Canvas;
import app.world.BitmapCache;

public class LogBlock extends Block {
	public LogBlock(){
		initBlock(LOG_ID,"baumstamm",false,null,"wood");
		isLog = true;
		
	}
	@Override
	public void render(Canvas canvas, int scrollX, int scrollY, boolean frontLayer) {
        if (needsLoad) {
            texture = BitmapCache.getInstance().getBitmap(textureName);
            
            needsLoad = false;
        }
            canvas.drawBitmap(texture, screenX - scrollX, getScreenY() - scrollY, null);
            
     }
	}
