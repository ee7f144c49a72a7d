/*
 * Creates an AdView for the unit id and starts loading it during construction. Only when the load
 * succeeds does it add the view to the container and notify the listener; destroyAds releases the
 * view.
 */
package com.telrania.whatsapp.stickerappsmaker.model;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telrania.whatsapp.stickerappsmaker.Listeners.NativeListener;

/**
 * Loads an ad into the container and tells the listener once it shows.
 */
public class LoadNativeAds {
    private final AdView mAdView;

    public LoadNativeAds(Activity activity, RelativeLayout container, String adUnitId, NativeListener listener) {
        mAdView = new AdView(activity);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view is added only after it loads, so the container stays without it if no
                // ad arrives; the listener is told after the view is added.
                container.addView(mAdView);
                listener.onNativeAdLoaded();
            }
        });
        // Loading starts inside the constructor, so the listener and the container must be ready
        // before the object is created.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    public void destroyAds() {
        // Destroys the same AdView the constructor created; call this when the host screen goes
        // away.
        mAdView.destroy();
    }
}
