/*
 * Loads one chunk slot on its own thread through screen.loadChunk, then switches the screen back
 * to the game view.
 */
package com.lanvatro.overcraft;

class LoadLevelThread extends Thread {

    int slot;

    final OvercraftScreen screen;

    public LoadLevelThread(
            OvercraftScreen s, int slot) {
        super();
        screen = s;
        this.slot = slot;
    }

    @Override
    public void run() {
        screen.loadChunk(slot);
        screen.setView(screen.viewGame);
    }
}
