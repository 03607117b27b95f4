/*
 * Handles the three buttons of a checkout dialog, identified by id 1, 2 or 3. Each logs a
 * CheckoutDialogEvent to the activity's tracker and then finishes the activity. The yes and no
 * choices also commit the neverShowAd preference as true.
 */
package com.lanvatro.overcraft;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.analytics.HitBuilders;

class CheckoutDialogListener implements ResultCallback {
    final OvercraftActivity activity;

    CheckoutDialogListener(OvercraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int id) {
        // Stays false for any id other than 1, 2 or 3, so such a result logs nothing and leaves
        // the activity running.
        boolean dismissDialog = false;
        if (id == 3) {
            //no clicked
            activity.prefsEditor.putBoolean("neverShowAd", true);
            activity.prefsEditor.commit();
            activity.getTracker().send(new HitBuilders.EventBuilder("CheckoutDialogEvent", "No clicked").build());
            dismissDialog = true;
        } else if (id == 2) {
            //not now clicked
            activity.getTracker().send(new HitBuilders.EventBuilder("CheckoutDialogEvent", "Not now clicked").build());
            dismissDialog = true;
        } else if (id == 1) {
            //ok clicked
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.othergame"));
            // The chooser lets the user pick which app opens the store page; passing a null title
            // keeps the system's default chooser title.
            activity.startActivity(Intent.createChooser(intent, null));
            activity.prefsEditor.putBoolean("neverShowAd", true);
            activity.prefsEditor.commit();
            activity.getTracker().send(new HitBuilders.EventBuilder("CheckoutDialogEvent", "Yes clicked").build());
            dismissDialog = true;
        }
        if (dismissDialog) {
            activity.finish();
        }
    }
}
