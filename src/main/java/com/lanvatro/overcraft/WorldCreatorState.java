package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * Takes world type and game mode from the world creator. The first confirm goes to the tutorial;
 * later confirms start a RestartThread with newWorld true.
 */
class WorldCreatorState extends Scene {

    final OvercraftScreen screen;

    WorldCreatorState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.worldCreator != null) {
            if (screen.worldCreator.created) {
                if (!screen.tutorialSeen) {
                    // World type and game mode are copied in both branches before the view
                    // changes.
                    screen.worldType = screen.worldCreator.worldType;
                    screen.gameMode = screen.worldCreator.gameMode;
                    screen.setView(screen.viewHowToPlay);
                    screen.tutorialBeforeGame = true;
                    screen.tutorialSeen = true;
                    // Setting this to true makes HowToPlayState reload with newWorld true once the
                    // tutorial ends.
                    screen.newWorldPending = true;
                } else {
                    screen.worldType = screen.worldCreator.worldType;
                    screen.gameMode = screen.worldCreator.gameMode;
                    screen.setView(screen.viewLoading);
                    screen.newWorld = true;
                    // newWorld is assigned before start, so restart on the new thread sees the
                    // value.
                    Thread restartThread = new RestartThread(screen);
                    restartThread.start();
                }
            } else if (screen.worldCreator.backPressed) {
                // Cancel is cleared before the switch so that it fires once; worldSelect must be
                // non-null here.
                screen.worldCreator.backPressed = false;
                screen.setView(screen.viewSaveManager);
                screen.worldSelect.loadWorlds();
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        if (screen.worldCreator != null) {
            screen.worldCreator.draw(c);
        }
    }
}
