// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdRequest, written for this
// project with only the members the game calls.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
