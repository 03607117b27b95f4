// Stand-in for the Google Analytics class com.google.android.gms.a.g (the screen-view hit builder,
// under the library's obfuscated name), written for this project with only the members the game
// calls.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class g {
    public g() {
    }

    /** A screen-view hit; the tracker adds the current screen name when it is sent. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
