/*
 * A tappable arrow image: draw paints it scaled into its rectangle, and handleTouch sets touched
 * when a pointer falls inside it, both only while not hidden. touched is never cleared here, so
 * the caller resets it; hide and show also set active to true and false.
 */
package app.craft;

import app.world.BitmapCache;
import app.world.ResourceManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public class ArrowButton  {
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean touched;
    public boolean active;
    Bitmap arrowBitmap;
    Rect srcRect;
    Rect dstRect;
    ResourceManager resources = ResourceManager.getInstance();
    Rect scratchRect = new Rect();
    private boolean hidden;

    /**
     * direction true loads "arrow_left", false "arrow_right". dstRect is fixed here, so later
     * changes to left or top move the hit area but not the drawn image.
     */
    public ArrowButton(int x, int y, int width, int height, boolean direction) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
        String bitmapName = "arrow_" + (direction ? "left" : "right");
        arrowBitmap = BitmapCache.getInstance().getBitmap(bitmapName);
        srcRect = new Rect(0 , 0, 0 + arrowBitmap.getWidth(), 0 + arrowBitmap.getHeight());
        dstRect = new Rect(this.left, this.top, this.left + this.width, this.top + this.height);
    }

    public void hide() {
        hidden = true;
        active = true;
    }

    public void draw(Canvas canvas) {
        if (!hidden) {
            canvas.drawBitmap(arrowBitmap, srcRect, dstRect, null);
        }
    }

    public void handleTouch(MotionEvent event, int pointerID) {
        if (!hidden) {
            int x = (int)event.getX(pointerID);
            int y = (int)event.getY(pointerID);
            // The 1x1 point rectangle hits when left <= x < left + width and top <= y < top +
            // height.
            if (Rect.intersects(new Rect(x , y , x + 1 , y + 1), new Rect(left, top, left + width, top + height))) {
                touched = true;
            }
        }
    }

    public void show() {
        hidden = false;
        active = false;
    }
}
