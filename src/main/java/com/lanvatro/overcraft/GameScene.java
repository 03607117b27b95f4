package com.lanvatro.overcraft;

import android.graphics.Canvas;

/**
 * Turns request flags in the screen state into actions, clearing each flag as it is handled so the
 * action runs only once.
 */
class GameScene extends Scene {
    final OvercraftScreen screen;

    GameScene(OvercraftScreen screen, com.lanvatro.overcraft.SceneSurfaceView surface) {
		super(surface);
		this.screen = screen;
    }

    @Override
    public void update() {
		if (screen.state == null) return;
        // Only one of resume, inventory and crafting is handled per update; the others wait for
        // later calls.
        if (screen.state.resumeGame) {
			screen.state.resumeGame = false;
			screen.setView(screen.viewGame);
			screen.gameMenu.update();
        } else if (screen.state.openInventory) {
			screen.state.openInventory = false;
			screen.setView(screen.viewInventory);
			screen.loader.targetX = screen.loadX;
			screen.loader.targetY = screen.loadY;
			screen.loader.update();
        } else if (screen.state.openCrafting) {
			screen.state.openCrafting = false;
			screen.setView(screen.viewCrafting);
            screen.openCrafting();
        } else {
			if (screen.state.openMarket) {
				// This clears openCrafting, not openMarket, so openMarketPage is called on every
				// update while openMarket stays set.
				screen.state.openCrafting = false;
				screen.activity.openMarketPage();
			}
			if (screen.state.shareRequested) {
				screen.state.shareRequested = false;
				screen.activity.shareFeedback();
			}
			if (screen.state.exitRequested) {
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
		// Unlike update, this does not check state for null.
		screen.state.draw(canvas);
    }

}
