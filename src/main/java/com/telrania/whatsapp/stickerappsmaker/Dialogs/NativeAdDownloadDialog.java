package com.telrania.whatsapp.stickerappsmaker.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.telrania.whatsapp.stickerappsmaker.R;
import com.telrania.whatsapp.stickerappsmaker.model.LoadNativeAds;

/**
 * Shown while the stickers download, with an ad below the line that says so.
 */
public class NativeAdDownloadDialog extends Dialog {

    public NativeAdDownloadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_native_ad_download);
        new LoadNativeAds((Activity) context, findViewById(R.id.native_ad_container_dialog),
                context.getString(R.string.admob_main_native_id), () -> { });
    }
}
