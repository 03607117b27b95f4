package com.lanvatro.overcraft;

import app.block.LargeBody;

import android.graphics.Canvas;

/**
 * Waits for the respawn screen, then starts play with a fresh hero at x = 700.
 */
class RespawnState extends Scene {

    final OvercraftScreen screen;

    RespawnState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.respawn != null) {
            if (screen.respawn.respawnPressed) {
                // The respawnPressed flag is cleared first, so the switch to the game view happens only
                // once.
                screen.respawn.respawnPressed = false;
                screen.setView(screen.viewGame);
                // The hero is a new LargeBody at x = 700, and its other fields start at
                // LargeBody's defaults.
                screen.player.player = new LargeBody();
                screen.player.player.posX = 700;
                // The camera follows only after the new body is in place.
                screen.camera.follow(screen.player);
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        // Unlike update, this does not check respawn for null.
        screen.respawn.drawScreen(c);
    }
}
