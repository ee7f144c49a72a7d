/*
 * Saves bitmaps as files in app-private directories obtained from Context.getDir, and reads them
 * back as bitmaps, File objects, names or paths. Every lookup goes through listDirectoryFiles,
 * which makes sure the directory exists, lists it, and leaves the caller to scan the entries by
 * name. Saved files keep exactly the name passed to save. loadBitmap instead expects that name
 * plus a ".webp" or ".png" suffix, so callers add the extension when loading but not when saving.
 */
package com.telrania.whatsapp.stickerappsmaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageSaver {
    private Context mContext;

    public ImageSaver(Context context) {
        this.mContext = context;
    }

    /**
     * True when a file with exactly this name is already in the directory; save relies on it so
     * that an existing file is never overwritten.
     */
    private boolean checkFilePresence(String directory, String filename) {
        File[] filesList = listDirectoryFiles(directory);
        if (filesList.length > 0) {
            for (File file : filesList) {
                if (filename.equals(file.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private File createFile(String directory, String filename) {
        // getDir creates the directory when it is missing, so mkdirs below rarely runs.
        File myDir = this.mContext.getDir(directory, Context.MODE_PRIVATE);
        if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                Log.e("ImageSaver", "Error creating directory " + myDir);
            }
        }
        return new File(myDir, filename);
    }

    /**
     * Entries come in no guaranteed order. File.listFiles gives null instead of an array when the
     * directory cannot be read; callers inside try blocks then fall into their catch branch.
     */
    private File[] listDirectoryFiles(String directory) {
        File myDir = this.mContext.getDir(directory, Context.MODE_PRIVATE);
        if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                Log.e("ImageSaver", "Error creating directory " + myDir);
            }
        }
        return myDir.listFiles();
    }

    /**
     * Decodes the first file whose name plus ".webp" or ".png" equals bitmapname; for example, a
     * stored file "s1" matches "s1.webp". It returns null when nothing matches, when the file
     * cannot be decoded, or when any exception occurs.
     */
    public Bitmap loadBitmap(String directory, String bitmapname) {
        FileInputStream inputStream = null;

        try {
            File[] filesList = this.listDirectoryFiles(directory);
            for (File file : filesList) {
                Log.i("Imagesaver filename ", file.getName());
                if (!(file.getName() + ".webp").equals(bitmapname) && !(file.getName() + ".png").equals(bitmapname)) {
                    continue;
                }
                Log.i("Imagesaver filename ", file.getName());
                Log.i("Imagesaver+ bitmapname ", bitmapname);
                inputStream = new FileInputStream(file);

                // Decoding finishes before the finally block closes the stream, so the returned
                // bitmap does not depend on the stream staying open.
                return BitmapFactory.decodeStream(inputStream);
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }

        return null;
    }

    /**
     * Accepts either the exact name or the name plus ".png", so a stored "tray" is found by "tray"
     * or "tray.png"; null when nothing matches or listing fails.
     */
    public File loadFile(String directory, String filename) {

        try {
            File[] filesList = this.listDirectoryFiles(directory);
            for (File f : filesList) {
                if (f.getName().equals(filename)) {
                    return f;
                }
                if ((f.getName() + ".png").equals(filename)) {
                    return f;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Names come in listing order; an empty directory gives an empty list and a failed listing
     * gives null.
     */
    public ArrayList<String> loadFileNames(String directory) {
        ArrayList<String> names = new ArrayList<>();
        try {
            File[] filesList = this.listDirectoryFiles(directory);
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
     * Same shape as loadFileNames, but collects full paths made of the directory and the file
     * name.
     */
    public ArrayList<String> loadPaths(String directory) {
        ArrayList<String> data = new ArrayList<>();
        try {
            File[] filesList = this.listDirectoryFiles(directory);
            for (File f : filesList) {
                data.add(f.getPath());
            }

            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes only when no file of that name exists yet; otherwise the existing file is kept and
     * the new bitmap is dropped without notice.
     */
    public void save(Bitmap bitmap, String directory, String filename) {
        if (!this.checkFilePresence(directory, filename)) {
            FileOutputStream outStream = null;

            try {
                outStream = new FileOutputStream(this.createFile(directory, filename));
                // Only the exact name "tray_Cuppy" is written as lossless PNG at quality 100;
                // every other name becomes WEBP at quality 50.
                if (filename.equals("tray_Cuppy")) {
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
}
