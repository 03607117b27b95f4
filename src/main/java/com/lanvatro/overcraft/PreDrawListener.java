/*
 * Runs an action once, just before the given view's next draw, and then unregisters itself.
 */
package com.lanvatro.overcraft;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final Runnable action;
    private final View view;

    PreDrawListener(Runnable action, View view) {
		this.action = action;
		this.view = view;
	}

    @Override
    public boolean onPreDraw() {
        action.run();
        ViewTreeObserver obs = view.getViewTreeObserver();
        obs.removeOnPreDrawListener(this);
        // Returning true lets that draw pass go ahead.
        return true;
    }
}
