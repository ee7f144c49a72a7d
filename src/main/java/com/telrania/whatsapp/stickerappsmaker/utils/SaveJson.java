/*
 * Stores a JSONObject as a private file in internal storage and records a change tag for that file
 * in a package-named SharedPreferences file. Callers can later check whether the saved copy
 * carries a given tag.
 */
package com.telrania.whatsapp.stickerappsmaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class SaveJson {


    /**
     * Reads the whole file one byte at a time, turning each byte into one char, then parses the
     * text; a missing file or invalid JSON gives null.
     */
    public JSONObject getJsonFromInternalStorage(String fileName, Context context) {


        try {
            FileInputStream inputStream = context.openFileInput(fileName);
            int ch;
            StringBuilder stringBuilder = new StringBuilder();

            while ((ch = inputStream.read()) != -1) {
                stringBuilder.append(Character.toString((char) ch));
            }

            inputStream.close();

            return new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public void saveJsonToInternalStorage(String fileName, String jsonChangeTag, JSONObject jsonObject, Context context) {
        // The change tag is stored under the file name as key, before the file is written, and
        // removed again when writing fails.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + ".PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(fileName,jsonChangeTag);
        editor.apply();
        try {
            // MODE_PRIVATE replaces any earlier content of the file.
            FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(jsonObject.toString().getBytes());

            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            editor.remove(fileName).apply();
        }
    }

    public boolean checkJsonChangeTag(String fileName, String changeTag, Context context){
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        // True only when the stored tag equals changeTag; a file never saved has no stored tag, so
        // the comparison with null gives false.
        if (changeTag.equals(prefs.getString(fileName, null))){
            return true;
        } else {
           return false;
        }

    }
}
