package app.io;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Holds an offscreen bitmap together with the canvas that draws into it.
 */
public class RenderSurface {
    int width;
    int height;
    private Canvas canvas;
    private Bitmap bitmap;

    public RenderSurface(int width, int height, boolean hasAlpha){
        // Neither the width nor the height can be 0.
        this.width = width;
        this.height = height;

        if(hasAlpha){
            // With alpha, ARGB_8888 is used and cleared to fully transparent.
            bitmap = Bitmap.createBitmap(this.width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);           // Create a Canvas object for drawing on
            canvas.drawARGB(0, 0, 0, 0);
        }
        else{
            // Without alpha, RGB_565 is used, which has no transparency.
            bitmap = Bitmap.createBitmap(this.width, height, Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);           // Create a Canvas object for drawing on
        }
    }

    public Bitmap getBitmap(){ return bitmap; }
    public Canvas getCanvas(){ return canvas; }
}
