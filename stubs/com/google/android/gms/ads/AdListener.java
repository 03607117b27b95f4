// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdListener, written for this
// project with only the members the game calls.
package com.google.android.gms.ads;

public class AdListener {
    public AdListener() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
