package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * Copies the rain and zoom settings from the dialog when it reports done, then returns to the
 * menu.
 */
class InfoState extends Scene {

    final OvercraftScreen screen;

    InfoState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.infoDialog != null) {
            if (screen.infoDialog.done) {
                screen.rainEnabled = screen.infoDialog.rainOn;
                screen.zoomLevel = screen.infoDialog.zoom;
                screen.infoDialog.done = false;
                screen.setView(screen.menuView);
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        if (screen.infoDialog != null) {
            screen.infoDialog.draw(c);
        }
    }
}
