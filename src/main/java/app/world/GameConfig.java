package app.world;

import android.graphics.Bitmap;

/**
 * Global static settings shared by the whole game: screen and tile size, the current save
 * folder, loading progress, shared bitmaps and the ad banner strip at the top of the screen.
 */
public class GameConfig {
    /** Display size in pixels; the larger side is the width (landscape). */
    public static int screenWidth;
    /**
     * This is the smaller display side in landscape.
     */
    public static int screenHeight;

    /** Tile size in pixels, set from the "dirt" bitmap in OvercraftScreen.start. */
    public static int tileWidth = 28;
    /**
     * Both stay 28 until OvercraftScreen.start sets them, so code that runs earlier sees 28.
     */
    public static int tileHeight = 28;

    /** Layout unit (Layout.panelHeight is 33 units). */
    public static int unitSize;

    /** Name of the current save folder under saves/. */
    public static String worldName = "";

    /** Chunk loading counters, reset around world loads. */
    public static int chunkLoadCount;
    public static int chunkLoadBudget;

    /** Loading-bar state: stage 0 reading, 1 writing, 2 converting; progress out of progressMax. */
    public static int progress;
    public static int progressMax;
    public static int progressStage;

    /** Screen-sized tiled dirt picture drawn behind the menus. */
    public static Bitmap backgroundBitmap;

    public static Bitmap.Config bitmapConfig;

    public static boolean assetsReady;

    /** True once the ad banner has loaded; the GUIs then start adHeight pixels lower. */
    public static boolean adReady;
    /**
     * This is a pixel offset used only while adReady is true.
     */
    public static int adHeight;
}
