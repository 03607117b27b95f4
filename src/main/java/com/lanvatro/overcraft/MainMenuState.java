package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * Turns request flags in the screen state into actions, clearing each flag as it is handled so the
 * action runs only once.
 */
class MainMenuState extends Scene {
    final OvercraftScreen screen;

    MainMenuState(OvercraftScreen screen, SceneSurfaceView surface) {
		super(surface);
		this.screen = screen;
    }

    @Override
    public void update() {
		// Without a main menu, no flag is read at all.
		if (screen.mainMenu == null) return;
        // Only one of single player, options and how to play is handled per update; the others wait for
        // later calls.
        if (screen.mainMenu.singlePlayerPressed) {
			screen.mainMenu.singlePlayerPressed = false;
			screen.setView(screen.viewSaveManager);
			// loadWorlds runs on each entry, so the save list is refreshed every time single
			// player is chosen.
			screen.worldSelect.loadWorlds();
        } else if (screen.mainMenu.optionsPressed) {
			screen.mainMenu.optionsPressed = false;
			screen.setView(screen.viewOptions);
			// The current settings are copied into the options screen before layoutButtons runs.
			screen.options.advancedFxEnabled = screen.advancedFxEnabled;
			screen.options.padSensitivity = screen.padSensitivity;
			screen.options.layoutButtons();
        } else if (screen.mainMenu.howToPlayPressed) {
			screen.mainMenu.howToPlayPressed = false;
			screen.setView(screen.viewHowToPlay);
			screen.tutorialBeforeGame = false;
            screen.openCrafting();
        } else {
			// Rate, email and quit are checked only when none of the three flags above was set,
			// and all three can be handled in one update.
			if (screen.mainMenu.ratePressed) {
				screen.mainMenu.ratePressed = false;
				screen.activity.openMarketPage();
			}
			if (screen.mainMenu.emailPressed) {
				screen.mainMenu.emailPressed = false;
				screen.activity.shareFeedback();
			}
			if (screen.mainMenu.quitPressed) {
				// Resources are released first because System.exit does not return.
				screen.releaseResources();
				// Exit the process
				System.exit(0);
			}
		}
    }

    @Override
    public void onTouch(int x, int y) {

    }

    @Override
    public void drawScene(Canvas canvas) {
		// Unlike update, this does not check mainMenu for null.
		screen.mainMenu.draw(canvas);
    }

}
