/*
 * Combines WhitelistCheck's install checks and per-app provider queries into one yes-or-no answer
 * for a pack identifier.
 */
package com.telrania.whatsapp.stickerappsmaker.Server;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telrania.whatsapp.stickerappsmaker.Whatsapp.WhitelistCheck;

public class WhitelistCheckOnline {

    /**
     * True when the pack is added to every WhatsApp that is installed; false when none is.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        final PackageManager packageManager = context.getPackageManager();
        boolean consumerInstalled = WhitelistCheck.isWhatsAppConsumerAppInstalled(packageManager);
        boolean smbInstalled = WhitelistCheck.isWhatsAppSmbAppInstalled(packageManager);
        // Short-circuiting skips the provider query of any app that is not installed. With only
        // the consumer app installed and the pack added there, the result is true without asking
        // the business app.
        return (consumerInstalled || smbInstalled)
                && (!consumerInstalled || WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(context, identifier))
                && (!smbInstalled || WhitelistCheck.isStickerPackWhitelistedInWhatsAppSmb(context, identifier));
    }
}
