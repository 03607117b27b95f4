/*
 * A Handler bound to the creating thread's Looper; its handleMessage is empty, so messages
 * delivered to it are dropped.
 */
package com.lanvatro.overcraft;

import android.os.Handler;
import android.os.Message;

class ScreenEventHandler extends Handler {
    final OvercraftScreen screen;

    ScreenEventHandler(OvercraftScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
