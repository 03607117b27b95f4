/*
 * Builds a three-button promotional alert and reports which button was chosen. onClick records a
 * code in result, and the dismiss listener attached in the constructor hands that code to the
 * ResultCallback set through setCallback.
 */
package com.lanvatro.overcraft;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppPromoDialog implements DialogInterface.OnClickListener {
	
	ResultCallback callback = null;
	int result;
	private AlertDialog dialog;
	
	public AppPromoDialog(Context context, int icon, String title) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(icon);
		dialog.setTitle(title);
		dialog.setMessage("You may also want to check out my other app.");
		dialog.setPositiveButton("Check out", this);
		dialog.setNeutralButton("Maybe later", this);
		dialog.setNegativeButton("Never remind me again", this);
		this.dialog = dialog.create();
		// Dismissal follows a button click as well as a back-cancel. The listener reads callback
		// with no null check, so setCallback must run before the dialog can be dismissed.
		this.dialog.setOnDismissListener(new DialogDismissListener(this));
	}
	
	public void show() {
		dialog.show();
	}

	public void setCallback(ResultCallback cb) {
		this.callback = cb;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			// Positive gives result 1, neutral 2 and negative 3. A back-cancel leaves the last
			// value, starting at 0.
			result = 1;
		}else if(which == DialogInterface.BUTTON_NEUTRAL) {
			result = 2;
		}else if(which == DialogInterface.BUTTON_NEGATIVE) {
			result = 3;
		}
	}

}
