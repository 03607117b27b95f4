package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * Takes level and seed from the dialog. The first confirm goes to the select view; later confirms
 * start an UpdateThread with loadPending true.
 */
class LevelSelectState extends Scene {

    final OvercraftScreen screen;

    LevelSelectState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.levelDialog != null) {
            if (screen.levelDialog.confirmed) {
                if (!screen.fromGame) {
                    screen.selectedLevel = screen.levelDialog.levelIndex;
                    screen.selectedSeed = screen.levelDialog.seed;
                    screen.setView(screen.selectView);
                    screen.mouseHeld = true;
                    screen.fromGame = true;
                    screen.interactionEnabled = true;
                } else {
                    screen.selectedLevel = screen.levelDialog.levelIndex;
                    screen.selectedSeed = screen.levelDialog.seed;
                    screen.setView(screen.loadingView);
                    screen.loadPending = true;
                    Thread updateThread = new UpdateThread(screen);
                    updateThread.start();
                }
            } else if (screen.levelDialog.cancelled) {
                // Cancel is cleared before the switch so that it fires once; menuDialog must be
                // non-null here.
                screen.levelDialog.cancelled = false;
                screen.setView(screen.playMenuView);
                screen.menuDialog.update();
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        if (screen.levelDialog != null) {
            screen.levelDialog.draw(c);
        }
    }
}
