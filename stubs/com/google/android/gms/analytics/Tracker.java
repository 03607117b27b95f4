// Stand-in for the Google Analytics class com.google.android.gms.analytics.Tracker, written for
// this project with only the members the game calls.
// It keeps what it is given and sends nothing: the hits it is given are kept in hits.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** The tracking id this tracker was made for. */
    public final String trackingId;
    /** The hits given to send(Map), in order; each carries the screen name current when it was sent. */
    public final List<Map<String, String>> hits = new ArrayList<>();
    /** The current screen name, set by setScreenName(String). */
    public String screenName;
    /** The values given to b(boolean), a(boolean) and a(long). */
    public boolean switchB;
    public boolean switchA;
    public long longValue;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void b(boolean value) {
        switchB = value;
    }

    public void a(boolean value) {
        switchA = value;
    }

    /** Sets the current screen name. */
    public void setScreenName(String name) {
        screenName = name;
    }

    public void a(long value) {
        longValue = value;
    }

    /** Sends a hit: here a copy is kept, with the current screen name under "screenName". */
    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        if (screenName != null && !kept.containsKey("screenName")) {
            kept.put("screenName", screenName);
        }
        hits.add(kept);
    }
}
