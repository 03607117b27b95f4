package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * When the tutorial finishes, either returns to the menu or starts a RestartThread.
 */
class HowToPlayState extends Scene {

    final OvercraftScreen screen;

    HowToPlayState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.tutorial != null) {
            screen.tutorial.update();
            if (screen.tutorial.helpFinished) {
                // The flag is cleared first, so the branch runs once per finished tutorial rather
                // than on every update.
                screen.tutorial.helpFinished = false;
                // tutorialBeforeGame is false: close crafting and go to the menu. Otherwise
                // newWorldPending decides whether newWorld is set for the reload.
                if (!screen.tutorialBeforeGame) {
                    screen.closeCrafting();
                    screen.setView(screen.viewMainMenu);
                } else {
                    // Both branches show the loading view and start a RestartThread. Only newWorld
                    // differs, copied from newWorldPending as set by the scene that opened the
                    // tutorial.
                    if (screen.newWorldPending) {
                        screen.setView(screen.viewLoading);
                        screen.newWorld = true;
                        // newWorld is assigned before start, so restart on the new thread sees the
                        // value.
                        Thread restartThread = new RestartThread(screen);
                        restartThread.start();
                    } else {
                        screen.setView(screen.viewLoading);
                        screen.newWorld = false;
                        Thread restartThread = new RestartThread(screen);
                        restartThread.start();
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
        if (screen.tutorial != null) {
            screen.tutorial.draw(c);
        }
    }
}
