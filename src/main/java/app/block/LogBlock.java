package app.block;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.world.BitmapCache;

/**
 * Logs are not solid, are flagged isLog and use the "wood" sound.
 */
public class LogBlock extends Block {
	public LogBlock(){
		initBlock(LOG_ID,"baumstamm",false,null,"wood");
		isLog = true;
		
	}
	@Override
	public void render(Canvas var1, int var2, int var3, boolean var4) {
        if (needsLoad) {
            texture = BitmapCache.getInstance().getBitmap(textureName);
            
            needsLoad = false;
        }
            var1.drawBitmap(texture, (float)(screenX - var2), (float)(getScreenY() - var3), (Paint)null);
            
     }
	}
