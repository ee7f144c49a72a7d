/*
 * Context-based helpers: sizing a bitmap to the screen, turning a code point into text, storing a
 * bitmap in the media store, resolving a content Uri to a file path, checking connectivity,
 * drawing a view into a bitmap, and applying one asset font across a view tree. The methods do not
 * depend on each other; they share only the Context given at construction, and bitmapCalculations
 * is the only one that uses convertDpToPx.
 */
package com.telrania.whatsapp.stickerappsmaker.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class MyUtils {

    private Context mContext;

    public MyUtils(Context context){
        this.mContext = context;
    }

    /**
     * Converts density-independent pixels to pixels; for example, 50dp on a density-3 screen gives
     * 150px.
     */
    private float convertDpToPx(int dp) {
        Resources r = mContext.getResources();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()
        );
        return px;
    }

    /**
     * Scales the bitmap to fill the screen while keeping its aspect ratio, and returns {width,
     * height} truncated to int. Landscape fits the display width: 1000x500 on a 1080-wide screen
     * gives ratio 1.08 and {1080, 540}. Portrait fits the display height minus the footer:
     * 500x1000 with height 1920 and a 150px footer gives ratio 1.77 and {885, 1770}. Square takes
     * the display width for both sides.
     */
    public int[] bitmapCalculations (Bitmap bitmap, int footerHeight){
        Resources resources = mContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        float                   bitmapWidth     = bitmap.getWidth();
        float                   bitmapHeight    = bitmap.getHeight();

        float ratio;

        if (bitmapWidth > bitmapHeight) {
            ratio = displayWidth / bitmapWidth;
            bitmapWidth = bitmapWidth * ratio;
            bitmapHeight = bitmapHeight * ratio;
        } else if (bitmapHeight > bitmapWidth) {
            ratio = (displayHeight - convertDpToPx(footerHeight)) / bitmapHeight;
            bitmapWidth = bitmapWidth * ratio;
            bitmapHeight = bitmapHeight * ratio;
        } else if (bitmapHeight == bitmapWidth) {
            bitmapWidth = displayWidth;
            bitmapHeight = bitmapWidth;
        }

        int dimensions[] = {(int)bitmapWidth,(int)bitmapHeight};

        return dimensions;
    }
    /**
     * Builds the string for one code point; values above U+FFFF become a two-char surrogate pair,
     * and an invalid code point makes Character.toChars throw IllegalArgumentException.
     */
    public String getEmojiByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Adds the bitmap to the device media store titled "Title" and returns the URI string it
        // reports, or null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
        // Only the first row's DATA column is read; with no row or no such column it is null.
        int columnIndex = cursor.getColumnIndex(projection[0]);
        String filePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return filePath;
    }

    /**
     * True only when an active network exists and reports itself connected; a missing
     * ConnectivityManager counts as offline.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean            isConnected;
        if (cm != null)
        {
            NetworkInfo info = cm.getActiveNetworkInfo();
            isConnected = (info != null) && info.isConnected();
        } else
        {
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * The view must already be laid out, because it is drawn at its current size and
     * Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Walks the view tree recursively and sets the asset font on every TextView, which includes
     * subclasses such as Button and EditText; other leaf views are left unchanged.
     */
    public void setFont(View view) {
        Typeface font = Typeface.createFromAsset(mContext.getAssets(),  "Montserrat-Regular.ttf");
        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View v = vg.getChildAt(i);
                    setFont(v);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(font);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
