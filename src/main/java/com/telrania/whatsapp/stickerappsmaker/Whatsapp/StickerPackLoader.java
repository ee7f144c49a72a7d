/*
 * Reads the numbered saved packs back through ObjectSaver and returns them as a list in key order.
 */
package com.telrania.whatsapp.stickerappsmaker.Whatsapp;

import android.content.Context;

import com.telrania.whatsapp.stickerappsmaker.utils.ObjectSaver;

import java.util.ArrayList;

public class StickerPackLoader {

    /**
     * Reads back the packs MainActivity saved under "stickerpack1", "stickerpack2", … until a key
     * holds nothing.
     */
    public static ArrayList<StickerPack> fetchStickerPacks(Context context) {
        ArrayList<StickerPack> stickerPackList = new ArrayList<>();
        ObjectSaver objectSaver = new ObjectSaver();
        // The loop has no upper bound and ends only when a lookup returns null.
        for (int i = 1; ; i++) {
            StickerPack stickerPack = objectSaver.RetriveObject("stickerpack" + i, context, "stickerpack" + i);
            // The first missing key ends the read. With packs saved under stickerpack1,
            // stickerpack2 and stickerpack4, only the first two come back; with none saved, the
            // list is empty.
            if (stickerPack == null) {
                return stickerPackList;
            }
            stickerPackList.add(stickerPack);
        }
    }
}
