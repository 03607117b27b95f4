/*
 * Reacts to the result of a banner ad load. Either way it sets GameConfig.adReady to true and
 * records an ad height. On failure it shows the fallback bannerImage; once an ad has loaded it
 * hides that image.
 */
package com.lanvatro.overcraft;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import app.world.GameConfig;

class AdLoadListener extends AdListener {
    final OvercraftActivity activity;

    AdLoadListener(OvercraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        activity.bannerImage.setVisibility(View.VISIBLE);
        GameConfig.adReady = true;
        // On failure the height is read from banner, not from adView.
        GameConfig.adHeight = activity.banner.getHeight();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        GameConfig.adReady = true;
        // get the height of ad right after it has been rendered and measured
        OvercraftActivity.onNextPreDraw(activity.adView, new HeightUpdater(this));
        activity.bannerImage.setVisibility(View.INVISIBLE);
    }
}
