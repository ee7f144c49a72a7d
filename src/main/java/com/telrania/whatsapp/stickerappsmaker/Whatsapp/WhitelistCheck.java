/*
 * Checks whether each WhatsApp package is installed and enabled. It then queries that package's
 * whitelist provider, passing this app's provider authority and a pack identifier. The public
 * per-app methods call isPackageInstalled or isWhitelistedFromProvider with one of the two package
 * names, and WhitelistCheckOnline combines their answers.
 */
package com.telrania.whatsapp.stickerappsmaker.Whatsapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.telrania.whatsapp.stickerappsmaker.Server.StickerContentProviderOnline;

/**
 * Asks an installed WhatsApp, through its whitelist provider, whether it has added a pack.
 */
public class WhitelistCheck {
    /**
     * Package names of the two WhatsApp apps; each one also prefixes that app's whitelist provider
     * authority.
     */
    public static final String CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static final String SMB_WHATSAPP_PACKAGE_NAME = "com.whatsapp.w4b";

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // An app that is installed but disabled counts as not installed.
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWhatsAppConsumerAppInstalled(PackageManager packageManager) {
        return isPackageInstalled(CONSUMER_WHATSAPP_PACKAGE_NAME, packageManager);
    }

    public static boolean isWhatsAppSmbAppInstalled(PackageManager packageManager) {
        return isPackageInstalled(SMB_WHATSAPP_PACKAGE_NAME, packageManager);
    }

    public static boolean isStickerPackWhitelistedInWhatsAppConsumer(Context context, String identifier) {
        return isWhitelistedFromProvider(context, identifier, CONSUMER_WHATSAPP_PACKAGE_NAME);
    }

    public static boolean isStickerPackWhitelistedInWhatsAppSmb(Context context, String identifier) {
        return isWhitelistedFromProvider(context, identifier, SMB_WHATSAPP_PACKAGE_NAME);
    }

    private static boolean isWhitelistedFromProvider(Context context, String identifier, String whatsappPackageName) {
        final PackageManager packageManager = context.getPackageManager();
        // For the consumer app this gives com.whatsapp.provider.sticker_whitelist_check.
        final String whitelistAuthority = whatsappPackageName + ".provider.sticker_whitelist_check";
        // Both checks must pass before the query runs: an app that is missing, or one that does
        // not publish the provider, gets the answer false.
        if (!isPackageInstalled(whatsappPackageName, packageManager)
                || packageManager.resolveContentProvider(whitelistAuthority, PackageManager.GET_META_DATA) == null) {
            return false;
        }
        final Uri queryUri = new Uri.Builder().scheme("content").authority(whitelistAuthority).appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProviderOnline.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        // try-with-resources closes the cursor, and a null cursor is allowed because Java skips
        // close for a null resource.
        try (Cursor cursor = context.getContentResolver().query(queryUri, null, null, null, null)) {
            // Only a first row whose result column equals 1 counts. A null cursor or an empty one
            // gives false, and a missing result column throws IllegalArgumentException.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
