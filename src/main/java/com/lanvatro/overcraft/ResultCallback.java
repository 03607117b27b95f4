/*
 * Receives an int result, such as AppPromoDialog's button code on dismissal.
 */
package com.lanvatro.overcraft;

public interface ResultCallback {
	public void onResult(int result);
}
