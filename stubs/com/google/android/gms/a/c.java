// Stand-in for the Google Analytics class com.google.android.gms.a.c (the analytics instance, under
// the library's obfuscated name), written for this project with only the members the game calls.
// It keeps what it is given and sends nothing.
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;

public class c {
    private static c instance;

    /** The dispatch period given to a(int). */
    public int dispatchPeriod;
    /** Activities reported started by a(Activity) and not yet reported stopped by c(Activity). */
    public int startedActivities;
    /** The tracker made last. */
    public m tracker;

    /** The one analytics instance. */
    public static c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** Sets the dispatch period. */
    public void a(int period) {
        dispatchPeriod = period;
    }

    /** A new tracker for the given tracking id. */
    public m a(String trackingId) {
        tracker = new m(trackingId);
        return tracker;
    }

    /**
     * Reports an activity start. It must stay an instance method taking Activity, so that
     * a(activity) binds here rather than to the static a(Context).
     */
    public void a(Activity activity) {
        startedActivities++;
    }

    /** Reports an activity stop. */
    public void c(Activity activity) {
        startedActivities--;
    }
}
