// Stand-in for the Google Analytics class com.google.android.gms.analytics.HitBuilders (its
// screen-view and event hit builders), written for this project with only the members the game
// calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public ScreenViewBuilder() {
        }

        /** A screen-view hit; the tracker adds the current screen name when it is sent. */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // The real builder uses parameter keys such as "&t"; this stub uses plain names.
            hit.put("type", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final String category;
        private final String action;

        public EventBuilder(String category, String action) {
            this.category = category;
            this.action = action;
        }

        /** An event hit with its category and action. */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("type", "event");
            hit.put("category", category);
            hit.put("action", action);
            return hit;
        }
    }
}
