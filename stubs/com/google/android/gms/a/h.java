// Stand-in for the Google Analytics class com.google.android.gms.a.h (the event hit builder, under
// the library's obfuscated name), written for this project with only the members the game calls.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class h {
    private final String category;
    private final String action;

    public h(String category, String action) {
        this.category = category;
        this.action = action;
    }

    /** An event hit with its category and action. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "event");
        hit.put("category", category);
        hit.put("action", action);
        return hit;
    }
}
