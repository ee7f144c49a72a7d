/*
 * Callback that receives the apps parsed from the backend; the list may be empty or cut short
 * after a parse error.
 */
package com.telrania.whatsapp.stickerappsmaker.Listeners;

import com.telrania.whatsapp.stickerappsmaker.Pojos.MoreAppPOJO;

import java.util.ArrayList;

public interface MoreAppsListener {
    void onLoadingMoreAppsFinish(ArrayList<MoreAppPOJO> alMoreApps);
}
