package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * Polls the menu dialog's flags each tick and moves to the matching scene.
 */
class WorldSelectState extends Scene {

    final OvercraftScreen screen;

    WorldSelectState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.worldSelect != null) {
            if (screen.worldSelect.startRequested) {
                // The first Play goes to the tutorial and sets fromGame; after that, Play
                // starts an UpdateThread behind the loading view with resumeSavedWorld false.
                if (!screen.fromGame) {
                    screen.setView(screen.viewHowToPlay);
                    screen.mouseHeld = true;
                    screen.fromGame = true;
                    screen.interactionEnabled = false;
                } else {
                    screen.setView(screen.viewLoading);
                    screen.resumeSavedWorld = false;
                    Thread updateThread = new UpdateThread(screen);
                    updateThread.start();
                }
            } else if (screen.worldSelect.newWorldRequested) {
                screen.worldSelect.newWorldRequested = false;
                screen.setView(screen.viewWorldDefiner);
            } else if (screen.worldSelect.backRequested) {
                screen.worldSelect.backRequested = false;
                screen.setView(screen.viewMainMenu);
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        if (screen.worldSelect != null) {
            screen.worldSelect.draw(c);
        }
    }
}
