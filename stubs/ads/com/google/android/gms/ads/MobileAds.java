/*
 * Stand-in for Google's Mobile Ads SDK (an ad service, not rebuilt here): the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
