package com.lanvatro.overcraft;

public class AnalyticsHelper {
    /**
     * Must be set through setTracker before trackScreen is called, since trackScreen uses it
     * without a null check.
     */
    private static com.google.android.gms.a.m tracker;

    public static void setTracker(com.google.android.gms.a.m t) {
        tracker = t;
    }

    public static void trackScreen(String screenName) {
        tracker.a(screenName);
        tracker.a(new com.google.android.gms.a.g().a());
    }
}
