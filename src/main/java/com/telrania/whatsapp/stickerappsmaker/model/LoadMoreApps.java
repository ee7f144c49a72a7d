/*
 * Fetches the backend document for the code, the same way banners are fetched, and maps its apps
 * array to MoreAppPOJO objects for the listener.
 */
package com.telrania.whatsapp.stickerappsmaker.model;

import android.content.Context;

import com.telrania.whatsapp.stickerappsmaker.Listeners.MoreAppsListener;
import com.telrania.whatsapp.stickerappsmaker.Pojos.MoreAppPOJO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class LoadMoreApps {

    public LoadMoreApps(Context context, int code, MoreAppsListener listener) {
        new JsonFetching(context, code, response -> {
            ArrayList<MoreAppPOJO> alMoreApps = new ArrayList<>();
            try {
                JSONArray array = response.getJSONArray("apps");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject app = array.getJSONObject(i);
                    // The JSON keys name, icon and link fill appName, appiconImage and appId in
                    // that order, so appId ends up holding the link.
                    alMoreApps.add(new MoreAppPOJO(app.getString("name"), app.getString("icon"), app.getString("link")));
                }
            } catch (JSONException e) {
                // An entry missing any of the three keys ends parsing, and the apps parsed before
                // it are kept.
                e.printStackTrace();
            }
            // The listener gets the list even when parsing stopped early; a failed request never
            // reaches this point.
            listener.onLoadingMoreAppsFinish(alMoreApps);
        });
    }
}
