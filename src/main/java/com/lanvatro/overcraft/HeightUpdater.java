/*
 * Copies the measured adView height into GameConfig.adHeight; AdLoadListener schedules it to run
 * just before the next draw.
 */
package com.lanvatro.overcraft;

import app.world.GameConfig;

class HeightUpdater implements Runnable {
    final AdLoadListener owner;

    HeightUpdater(AdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameConfig.adHeight = owner.activity.adView.getHeight();
    }
}
