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
	public void render(Canvas var1, int var2, int var3, boolean var4) {
        if (needsLoad) {
            texture = BitmapCache.getInstance().getBitmap(textureName);
            needsLoad = false;
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setARGB(127, 0, 0, 0);
            needsLoad = false;
        }
        // var4 false draws the shadow rect, matching the base class.
        if (var4) {
            var1.drawBitmap(texture, (float)(screenX - var2), (float)(getScreenY() - var3), (Paint)null);
        } else {	
        	var1.drawBitmap(texture, (float)(screenX - var2), (float)(getScreenY() - var3), (Paint)null);
            var1.drawRect((float)(screenX - var2), (float)(getScreenY() - var3), (float)(screenX - var2 + GameConfig.tileWidth), (float)(getScreenY() - var3 + GameConfig.tileHeight), shadowPaint);
        }

    }
}
