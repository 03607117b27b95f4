/*
 * Non-solid leaves block with no screen and "grass" sounds, set up through initBlock in its
 * constructor. Its render repeats the base Block render: the bitmap and a half-transparent black
 * shadow paint are built on the first draw. The tile is then drawn offset by the scroll, and on
 * the back layer it is darkened.
 */
package app.block;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.world.BitmapCache;
import app.world.GameConfig;

public class LeavesBlock extends Block {
	public LeavesBlock(){
		initBlock(LEAVES_ID,"blaetter",false,null,"grass");
		
	}
	@Override
	public void render(Canvas canvas, int scrollX, int scrollY, boolean frontLayer) {
        if (needsLoad) {
            texture = BitmapCache.getInstance().getBitmap(textureName);
            needsLoad = false;
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setARGB(127, 0, 0, 0);
            needsLoad = false;
        }
        // frontLayer false draws the shadow rect, matching the base class.
        if (frontLayer) {
            canvas.drawBitmap(texture, screenX - scrollX, getScreenY() - scrollY, null);
        } else {	
        	canvas.drawBitmap(texture, screenX - scrollX, getScreenY() - scrollY, null);
            canvas.drawRect(screenX - scrollX, getScreenY() - scrollY, screenX - scrollX + GameConfig.tileWidth, getScreenY() - scrollY + GameConfig.tileHeight, shadowPaint);
        }

    }
}
