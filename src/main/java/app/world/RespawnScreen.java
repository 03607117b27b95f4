/*
 * Draws a full-screen dirt background with a Respawn button, and turns a tap on that button into
 * the respawnPressed flag that the caller polls.
 */
package app.world;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.craft.Button;
import app.io.Layout;
import app.world4.ChunkData;

public class RespawnScreen implements Layout {
    Button respawnButton;

    public boolean respawnPressed;

    public RespawnScreen() {
        int bw = GameConfig.screenWidth / 2;
        int bh = 50;
        // The button is half the screen wide and centred, with its top at seven tenths of the
        // height; for example, width 1080 gives bw 540 and bx 270.
        int bx = (GameConfig.screenWidth / 2) - (bw / 2);
        int by = (GameConfig.screenHeight/ 2) + (GameConfig.screenHeight/5);
        respawnButton = new Button(bx, by, bw, bh, "Respawn");
    }

	public void drawScreen(Canvas canvas) {
        int xt = ChunkData.pixelToTileX(GameConfig.screenWidth) + 2;
        int yt = ChunkData.pixelToTileY(GameConfig.screenHeight) + 2;
        for (int j = 0; j < yt; j++) {
            for (int i = 0; i < xt; i++) {
                int tx = ChunkData.tileToPixelX(i);
                int ty = ChunkData.tileToPixelY(j);
                canvas.drawBitmap(BitmapCache.getInstance().getBitmap("dirt"), tx, ty, null);
            }
        }
        respawnButton.draw(canvas);
    }

    public void onTouch(MotionEvent m, int pointerId) {
        respawnButton.checkTap(m, pointerId);
        if (respawnButton.tapped) {

            // tapped is cleared so that one tap sets the flag only once. Nothing here clears
            // respawnPressed, so whoever reads it must reset it.
            respawnPressed = true;
            respawnButton.tapped = false;
        }
    }

    public void onMove(MotionEvent m, int pointerId) {

        respawnButton.trackTouch(m, pointerId);
    }
}
