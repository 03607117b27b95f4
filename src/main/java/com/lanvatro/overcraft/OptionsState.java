package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * Copies the effects and pad-sensitivity settings from the options screen when it reports back,
 * then returns to the menu.
 */
class OptionsState extends Scene {

    final OvercraftScreen screen;

    OptionsState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    @Override
    public void update() {
        if (screen.options != null) {
            if (screen.options.backRequested) {
                // Settings reach the screen state only here, when back is requested.
                screen.advancedFxEnabled = screen.options.advancedFxEnabled;
                screen.padSensitivity = screen.options.padSensitivity;
                // The flag is cleared so the copy and the view switch happen once.
                screen.options.backRequested = false;
                screen.setView(screen.viewMainMenu);
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
    }

    @Override
    public void drawScene(Canvas c) {
        if (screen.options != null) {
            screen.options.draw(c);
        }
    }
}
