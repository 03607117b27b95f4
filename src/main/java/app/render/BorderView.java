/*
 * A Renderable built on a SurfaceGenerator and a Mob with colour 2. Its draw fills a tileWidth by
 * tileHeight rectangle at the canvas origin in opaque, antialiased red (180, 0, 0).
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.io.Layout;
import app.world2.Mob;
import app.world2.SurfaceGenerator;

public class BorderView extends Renderable implements Layout {

    public BorderView() {
        super(new SurfaceGenerator(), new Mob());
        setColor(2);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(255, 180, 0, 0);

        canvas.drawRect(0, 0, tileWidth, tileHeight, paint);
    }
}
