/*
 * Called by LoadNativeAds after an ad has loaded and been added to its container.
 */
package com.telrania.whatsapp.stickerappsmaker.Listeners;

public interface NativeListener {
    void onNativeAdLoaded();
}
