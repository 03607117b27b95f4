/*
 * Passes an AppPromoDialog's dismissal to its callback, with the result code its onClick last
 * recorded.
 */
package com.lanvatro.overcraft;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final AppPromoDialog owner;
	
	DialogDismissListener(AppPromoDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.callback.onResult(owner.result);
		
	}
	
}
