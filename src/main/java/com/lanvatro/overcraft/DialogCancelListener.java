/*
 * Finishes the owning activity whenever the dialog it is attached to is cancelled, for example
 * with the back key.
 */
package com.lanvatro.overcraft;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final OvercraftActivity activity;

    DialogCancelListener(OvercraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
