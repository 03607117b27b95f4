// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdView, written for this
// project with only the members the game calls. There is no ad network here: every load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Used when the view is inflated from a layout. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * No ad can be fetched, so the listener is told at once that the load failed, and the game
     * shows its own banner instead.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // 3 is "no fill" (AdRequest.ERROR_CODE_NO_FILL in the real library): no ad to show.
            adListener.onAdFailedToLoad(3);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
