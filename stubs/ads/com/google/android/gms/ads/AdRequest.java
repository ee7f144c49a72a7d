/*
 * Stand-in for Google's Mobile Ads SDK (an ad service, not rebuilt here): the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
