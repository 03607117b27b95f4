/*
 * Holds one shared static Tracker and sends screen-view hits through it; setTracker must run
 * before trackScreen, which otherwise dereferences null.
 */
package com.lanvatro.overcraft;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {
    private static Tracker tracker;

    public static void setTracker(Tracker t) {
        tracker = t;
    }

    public static void trackScreen(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
