/*
 * Turns the world-select screen's request flags into scene changes, checking start, new world and
 * back in that order, so only one is acted on per update. The new-world and back flags are cleared
 * before the switch so each fires once; new world opens viewWorldDefiner and back returns to the
 * main menu.
 */
package com.lanvatro.overcraft;

import android.graphics.Canvas;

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
                // The first Play goes to the tutorial and sets tutorialSeen; after that, Play
                // starts a RestartThread behind the loading view with newWorld false.
                if (!screen.tutorialSeen) {
                    screen.setView(screen.viewHowToPlay);
                    screen.tutorialBeforeGame = true;
                    screen.tutorialSeen = true;
                    // With newWorldPending false, the tutorial scene reloads the chosen world
                    // (newWorld false) when it finishes, rather than creating one.
                    screen.newWorldPending = false;
                } else {
                    screen.setView(screen.viewLoading);
                    screen.newWorld = false;
                    Thread restartThread = new RestartThread(screen);
                    restartThread.start();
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
