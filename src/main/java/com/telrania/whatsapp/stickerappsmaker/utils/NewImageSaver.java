/*
 * Stores sticker images in a fixed "PIXEL_WHATSAPP_STICKERS" folder under the app's files
 * directory, one subfolder per directory name, and lists that folder and its subfolders. Reads go
 * through loadFilesOfDirectory, which creates the requested folder when it is missing and then
 * lists it; loadPathsOfDirectory lists without creating anything. Unlike ImageSaver, files keep
 * the exact name given to save, and an existing file is overwritten.
 */
package com.telrania.whatsapp.stickerappsmaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NewImageSaver {

    private Context mContext;


    public NewImageSaver(Context context) {
        this.mContext = context;
    }



    /**
     * Takes a path relative to the files directory; listFiles yields null when that path is not a
     * readable directory, and callers inside try blocks then return null.
     */
    private File[] loadFilesOfDirectory(String directory) {

        File myDir = new File(mContext.getFilesDir(), directory);
        if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                Log.e("ImageSaver", "Error creating directory " + myDir);
            }
        }

        return myDir.listFiles();
    }


    /**
     * Matches the exact name only, e.g. "1.webp"; null when the file is absent or listing fails.
     */
    public File loadFile(String subDirectory, String filename) {

        try {
            File[] filesList = this.loadFilesOfDirectory("PIXEL_WHATSAPP_STICKERS" + File.separator + subDirectory);
            for (File f : filesList) {
                if (f.getName().equals(filename)) {
                    return f;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ArrayList<String> loadFileNames(String directory) {
        ArrayList<String> names = new ArrayList<>();
        try {
            File[] filesList = this.loadFilesOfDirectory("PIXEL_WHATSAPP_STICKERS" + File.separator + directory);
            for (File f : filesList) {
                names.add(f.getName());
            }
            return names;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Counts the entries of the main folder, creating the folder first when it is missing, so a
     * fresh install gives 0.
     */
    public int loadMainFolderSize(){
        return this.loadFilesOfDirectory("PIXEL_WHATSAPP_STICKERS").length;
    }

    public ArrayList<String> loadPaths(String directory) {
        ArrayList<String> data = new ArrayList<>();
        try {
            File[] filesList = this.loadFilesOfDirectory("PIXEL_WHATSAPP_STICKERS" + File.separator + directory);
            for (File f : filesList) {
                // Names ending in ".png", such as the tray image saved as "tray_Cuppy.png", are
                // left out of the result.
                if (!f.getName().endsWith(".png")) {
                    data.add(f.getPath());
                }

            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public ArrayList<String> loadPathsOfDirectory(String directory) {
        // Does not create the folder; a missing folder or one with no entries gives null rather
        // than an empty list.
        File[] listed = new File(mContext.getFilesDir(), "PIXEL_WHATSAPP_STICKERS" + File.separator + directory).listFiles();
        if (listed != null && listed.length > 0){
        ArrayList<String> data = new ArrayList<>();

            for (File f : listed) {
                data.add(f.getPath());
            }
            return data;

        }else {
            return null;
        }
    }



    /**
     * Names of the entries directly in the main folder, including the subfolders that save
     * creates.
     */
    public ArrayList<String> loadSubFolderNames() {
        ArrayList<String> names = new ArrayList<>();
        try {
            File[] filesList = this.loadFilesOfDirectory("PIXEL_WHATSAPP_STICKERS");
            for (File f : filesList) {
                names.add(f.getName());
            }
            return names;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void save(Bitmap bitmap, String directory, String filename) {

        // mkdir creates one level only, so the main folder must exist before the subfolder is
        // made; both calls do nothing when the folder is already there.
        File folderWithStickers = new File(mContext.getFilesDir(), "PIXEL_WHATSAPP_STICKERS");
        folderWithStickers.mkdir();

        File subfolderWithStickers = new File(folderWithStickers, directory);
        subfolderWithStickers.mkdir();

        FileOutputStream outStream = null;

        try {
            outStream = new FileOutputStream(new File(subfolderWithStickers, filename));
            // Only "tray_Cuppy.png" is saved as PNG at quality 100; every other name is written as
            // WEBP at quality 50, even when it ends in ".png".
            if (filename.equals("tray_Cuppy.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, outStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
    }
}
