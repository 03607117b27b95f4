/*
 * Shows the logo centred on a black screen and moves to the main menu after a fixed count of
 * update ticks. frames starts at 0, so setView(viewMainMenu) first runs on the 100th update and,
 * since frames keeps rising, runs again on every later update.
 */
package com.lanvatro.overcraft;

import app.world.GameConfig;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

class SplashScreen extends Scene {

    int frames;

    final OvercraftScreen screen;

    SplashScreen(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        frames++;
        if (frames >= 100) {
            screen.setView(screen.viewMainMenu);
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        c.drawRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight, p);
        c.drawBitmap(screen.lanvatroBitmap, GameConfig.screenWidth / 2 - screen.lanvatroBitmap.getWidth() / 2, GameConfig.screenHeight / 2 - screen.lanvatroBitmap.getHeight() / 2, p);
    }
}
