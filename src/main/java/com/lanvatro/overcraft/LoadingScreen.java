package com.lanvatro.overcraft;

import app.world.GameConfig;
import app.world.ResourceManager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Shows a pulsing status text and a progress bar while a load thread runs.
 */
class LoadingScreen extends Scene {

    /**
     * Layout is fixed when the object is built, from the screen size at that moment.
     */
    int barHeight = GameConfig.screenHeight / 10;
    int barWidth = GameConfig.screenWidth / 2;
    int barX = GameConfig.screenWidth / 2 - barWidth / 2;
    int barY = GameConfig.screenHeight - GameConfig.screenHeight / 4 - barHeight / 2;

    String loadingText;

    final OvercraftScreen screen;

    LoadingScreen(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        // Animate alpha for loading text fade in/out
        if (screen.fadingOut) {
            if (screen.textAlpha > 0) {
                screen.textAlpha -= 5;
            } else {
                screen.fadingOut = false;
            }
        } else {
            if (screen.textAlpha < 255) {
                screen.textAlpha += 5;
            } else {
                screen.fadingOut = true;
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        c.drawColor(Color.BLACK);
        screen.hudTextPaint.setARGB(screen.textAlpha, 255, 255, 255);

        // progressStage picks the text: 0 for loading, 1 for saving, 2 for converting. Any other value
        // keeps the previous text, which is null on the very first draw.
        if (GameConfig.progressStage == 0) {
            loadingText = ResourceManager.getInstance().getString(R.string.loading_text);
        } else if (GameConfig.progressStage == 1) {
            loadingText = ResourceManager.getInstance().getString(R.string.saving_text);
        } else if (GameConfig.progressStage == 2) {
            loadingText = ResourceManager.getInstance().getString(R.string.converting_text);
        }

        Rect bounds = new Rect();
        screen.hudTextPaint.getTextBounds(loadingText, 0, loadingText.length(), bounds);
        c.drawText(loadingText, GameConfig.screenWidth / 2 - bounds.right / 2, GameConfig.screenHeight / 2 + bounds.bottom / 3, screen.hudTextPaint);
        // The grey bar is drawn full (progressMax of progressMax) as a track, with the green progress drawn
        // over it.
        screen.drawProgressBar(c, barX, barY, GameConfig.progressMax, GameConfig.progressMax, barWidth, barHeight, Color.DKGRAY);
        screen.drawProgressBar(c, barX, barY, GameConfig.progress, GameConfig.progressMax, barWidth, barHeight, Color.GREEN);
    }
}
