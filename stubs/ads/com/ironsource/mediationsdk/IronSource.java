/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt here): the members the app calls.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
