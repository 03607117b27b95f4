package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * When the pause dialog finishes, either returns to the menu or starts an UpdateThread.
 */
class ResultState extends Scene {

    final OvercraftScreen screen;

    ResultState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.pauseDialog != null) {
            screen.pauseDialog.update();
            if (screen.pauseDialog.finished) {
                screen.pauseDialog.finished = false;
                // mouseHeld is false: close crafting and go to the menu. Otherwise
                // interactionEnabled decides whether loadPending is set for the reload.
                if (!screen.mouseHeld) {
                    screen.closeCrafting();
                    screen.setView(screen.menuView);
                } else {
                    if (screen.interactionEnabled) {
                        screen.setView(screen.loadingView);
                        screen.loadPending = true;
                        Thread updateThread = new UpdateThread(screen);
                        updateThread.start();
                    } else {
                        screen.setView(screen.loadingView);
                        screen.loadPending = false;
                        Thread updateThread = new UpdateThread(screen);
                        updateThread.start();
                    }
                }
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        if (screen.pauseDialog != null) {
            screen.pauseDialog.draw(c);
        }
    }
}
