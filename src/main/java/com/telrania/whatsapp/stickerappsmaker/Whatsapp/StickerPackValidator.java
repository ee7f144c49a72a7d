/*
 * verifyStickerPackValidity checks the text fields, the tray image, the sticker count and each
 * sticker's emojis, in that order, and throws IllegalStateException at the first failure.
 * checkText applies the shared length rule to the identifier, name and publisher.
 */
package com.telrania.whatsapp.stickerappsmaker.Whatsapp;

import android.content.Context;
import android.text.TextUtils;

/**
 * WhatsApp's rules for a pack; the first one broken is thrown with the pack's name in the message.
 */
public class StickerPackValidator {
    /**
     * Maximum length for the identifier, name and publisher: 128 characters pass and 129 fail.
     */
    private static final int CHAR_COUNT_MAX = 128;
    /**
     * The sticker-count bounds are inclusive: 3 and 30 pass, while 2 and 31 fail.
     */
    private static final int STICKER_SIZE_MIN = 3;
    private static final int STICKER_SIZE_MAX = 30;
    /**
     * Each sticker needs at least one emoji and at most this many.
     */
    private static final int EMOJI_LIMIT = 3;

    public static void verifyStickerPackValidity(Context context, StickerPack stickerPack) throws IllegalStateException {
        checkText(stickerPack, "identifier", stickerPack.identifier);
        checkText(stickerPack, "name", stickerPack.name);
        checkText(stickerPack, "publisher", stickerPack.publisher);
        if (TextUtils.isEmpty(stickerPack.trayImageFile)) {
            throw new IllegalStateException("sticker pack " + stickerPack.name + " has no tray image file");
        }
        // A null list counts as zero stickers, so it fails the range check instead of causing a
        // NullPointerException.
        int size = stickerPack.getStickers() == null ? 0 : stickerPack.getStickers().size();
        if (size < STICKER_SIZE_MIN || size > STICKER_SIZE_MAX) {
            // With 2 stickers the message reads: sticker pack <name> has 2 stickers, it needs 3 to
            // 30.
            throw new IllegalStateException("sticker pack " + stickerPack.name + " has " + size
                    + " stickers, it needs " + STICKER_SIZE_MIN + " to " + STICKER_SIZE_MAX);
        }
        // Reached only with a non-null list of 3 to 30 stickers, because smaller counts and a null
        // list were rejected above.
        for (Sticker sticker : stickerPack.getStickers()) {
            if (sticker.emojis == null || sticker.emojis.isEmpty() || sticker.emojis.size() > EMOJI_LIMIT) {
                throw new IllegalStateException("sticker " + sticker.imageFileName + " of pack " + stickerPack.name
                        + " needs 1 to " + EMOJI_LIMIT + " emojis");
            }
        }
    }

    private static void checkText(StickerPack stickerPack, String field, String value) {
        // TextUtils.isEmpty treats null and the empty string alike, so both fail, just as a
        // 129-character value does.
        if (TextUtils.isEmpty(value) || value.length() > CHAR_COUNT_MAX) {
            throw new IllegalStateException("sticker pack " + stickerPack.name + ": " + field
                    + " must be 1 to " + CHAR_COUNT_MAX + " characters");
        }
    }
}
