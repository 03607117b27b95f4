// Stand-in for the Google Analytics class com.google.android.gms.analytics.GoogleAnalytics, written
// for this project with only the members the game calls.
// It keeps what it is given and sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    /** The dispatch period given to setLocalDispatchPeriod(int). */
    public int dispatchPeriod;
    /**
     * Activities reported started by reportActivityStart and not yet reported stopped by
     * reportActivityStop.
     */
    public int startedActivities;
    /** The tracker made last. */
    public Tracker tracker;

    /** The one analytics instance. */
    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Sets the dispatch period. */
    public void setLocalDispatchPeriod(int period) {
        dispatchPeriod = period;
    }

    /** A new tracker for the given tracking id. */
    public Tracker newTracker(String trackingId) {
        tracker = new Tracker(trackingId);
        return tracker;
    }

    /** Reports an activity start. */
    public void reportActivityStart(Activity activity) {
        startedActivities++;
    }

    /** Reports an activity stop. */
    public void reportActivityStop(Activity activity) {
        startedActivities--;
    }
}
