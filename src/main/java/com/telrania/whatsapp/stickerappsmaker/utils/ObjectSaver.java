/*
 * Stores any object as Gson JSON in a named SharedPreferences file and reads it back as a
 * StickerPack.
 */
package com.telrania.whatsapp.stickerappsmaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPack;

public class ObjectSaver {

    public void SaveObject(String preferencesName, Context context, String saveTag, Object saveObject) {

        // The preferences file is picked by preferencesName and opened in private mode.
        SharedPreferences file = context.
                getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = file.edit();
        e.putString(saveTag, new Gson().toJson(saveObject));
        // apply writes in the background, so an immediate read sees the new value in memory while
        // the disk write may still be pending.
        e.apply();
    }

    public StickerPack RetriveObject(String preferencesName, Context context, String retriveTag) {
        SharedPreferences mPrefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        String json = mPrefs.getString(retriveTag, null);
        // Whatever was stored is parsed as a StickerPack; a missing tag gives null, and JSON that
        // Gson cannot parse throws.
        return json == null ? null : new Gson().fromJson(json, StickerPack.class);
    }


}
