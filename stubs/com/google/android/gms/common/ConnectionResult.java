// Stand-in for the Google Play services class com.google.android.gms.common.ConnectionResult,
// written for this project with only the members the game calls.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
