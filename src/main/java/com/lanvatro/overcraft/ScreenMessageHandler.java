/*
 * A Handler on the creating thread's Looper with an empty handleMessage, so any message it
 * receives has no effect.
 */
package com.lanvatro.overcraft;

import android.os.Handler;
import android.os.Message;

class ScreenMessageHandler extends Handler {
    final OvercraftScreen screen;

    ScreenMessageHandler(OvercraftScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
