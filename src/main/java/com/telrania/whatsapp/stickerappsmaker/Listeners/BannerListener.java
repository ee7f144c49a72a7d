/*
 * Callback that receives the banners parsed from the backend; the list may be empty or cut short
 * after a parse error.
 */
package com.telrania.whatsapp.stickerappsmaker.Listeners;

import com.telrania.whatsapp.stickerappsmaker.Pojos.BannerPOJO;

import java.util.ArrayList;

public interface BannerListener {
    void onLoadingBannersFinish(ArrayList<BannerPOJO> alBanner);
}
