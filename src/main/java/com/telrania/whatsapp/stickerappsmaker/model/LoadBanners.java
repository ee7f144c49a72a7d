/*
 * Requests the backend document for the given code through JsonFetching and turns its banners
 * array into BannerPOJO objects for the listener.
 */
package com.telrania.whatsapp.stickerappsmaker.model;

import android.content.Context;

import com.telrania.whatsapp.stickerappsmaker.Listeners.BannerListener;
import com.telrania.whatsapp.stickerappsmaker.Pojos.BannerPOJO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class LoadBanners {

    public LoadBanners(Context context, int code, BannerListener listener) {
        // This callback runs only on a successful response; JsonFetching just logs a failed
        // request and does not call it.
        new JsonFetching(context, code, response -> {
            ArrayList<BannerPOJO> alBanner = new ArrayList<>();
            try {
                JSONArray array = response.getJSONArray("banners");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject banner = array.getJSONObject(i);
                    alBanner.add(new BannerPOJO(banner.getString("image"), banner.getString("link")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called even when parsing failed, so the list may be empty.
            listener.onLoadingBannersFinish(alBanner);
        });
    }
}
