package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * Polls the menu dialog's flags each tick and moves to the matching scene.
 */
class MenuState extends Scene {

    final OvercraftScreen screen;

    MenuState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.menuDialog != null) {
            if (screen.menuDialog.playPressed) {
                // The first Play goes to level selection and sets fromGame; after that, Play
                // starts an UpdateThread behind the loading view with loadPending false.
                if (!screen.fromGame) {
                    screen.setView(screen.selectView);
                    screen.mouseHeld = true;
                    screen.fromGame = true;
                    screen.interactionEnabled = false;
                } else {
                    screen.setView(screen.loadingView);
                    screen.loadPending = false;
                    Thread updateThread = new UpdateThread(screen);
                    updateThread.start();
                }
            } else if (screen.menuDialog.optionsPressed) {
                screen.menuDialog.optionsPressed = false;
                screen.setView(screen.optionsView);
            } else if (screen.menuDialog.infoPressed) {
                screen.menuDialog.infoPressed = false;
                screen.setView(screen.menuView);
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        if (screen.menuDialog != null) {
            screen.menuDialog.draw(c);
        }
    }
}
