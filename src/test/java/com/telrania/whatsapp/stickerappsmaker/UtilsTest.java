/*
 * Tests the utility classes on the Robolectric device with native graphics, so bitmaps have real
 * pixels and encode to real PNG and WEBP bytes. It covers the file layout, format and lookup rules
 * of both image savers, and MyUtils' screen-fitting sizes, network check, view drawing and font
 * setting. It also covers the MediaStore round trip and SaveJson's stored document and change tag.
 */
package com.telrania.whatsapp.stickerappsmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrania.whatsapp.stickerappsmaker.utils.ImageSaver;
import com.telrania.whatsapp.stickerappsmaker.utils.MyUtils;
import com.telrania.whatsapp.stickerappsmaker.utils.NewImageSaver;
import com.telrania.whatsapp.stickerappsmaker.utils.SaveJson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The first bytes of a file as text: "\u0089PNG" for PNG, "RIFF" for WEBP. */
    private static String format(File file) throws Exception {
        // Reads the whole file but decodes only its first four bytes. ISO-8859-1 maps each byte to
        // exactly one character.
        return new String(Files.readAllBytes(file.toPath()), 0, 4, "ISO-8859-1");
    }

    /**
     * Sorts in place, so the assertions do not depend on the order in which the savers list files.
     */
    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    @Test
    public void imageSaverSavesOnceAndFindsByNameOrWithItsEnding() throws Exception {
        ImageSaver saver = new ImageSaver(context);
        // ImageSaver writes tray_Cuppy as PNG and every other name here as WEBP, storing each
        // under the plain name given.
        saver.save(bitmap(8, 8, Color.RED), "packs", "tray_Cuppy");
        saver.save(bitmap(8, 8, Color.RED), "packs", "smile");
        File smile = saver.loadFile("packs", "smile");
        byte[] first = Files.readAllBytes(smile.toPath());
        // Saving "smile" again with a blue 16 × 16 bitmap must leave the first file's bytes
        // unchanged.
        saver.save(bitmap(16, 16, Color.BLUE), "packs", "smile");

        assertArrayEquals(first, Files.readAllBytes(smile.toPath()));
        assertEquals("\u0089PNG", format(saver.loadFile("packs", "tray_Cuppy.png")));
        assertEquals("RIFF", format(smile));
        // Files sit directly in the app's private "packs" directory, with no ending added.
        assertEquals(new File(context.getDir("packs", Context.MODE_PRIVATE), "smile"), smile);
        // loadBitmap finds "smile" only with its .webp ending, while loadFile finds it only
        // without one. For the tray, loadFile accepts the .png ending.
        assertEquals(8, saver.loadBitmap("packs", "smile.webp").getWidth());
        assertEquals(Color.RED, saver.loadBitmap("packs", "tray_Cuppy.png").getPixel(0, 0));
        assertNull(saver.loadBitmap("packs", "smile"));
        assertNull(saver.loadFile("packs", "smile.webp"));
        // Two files are listed under their stored names: smile and tray_Cuppy.
        assertEquals(Arrays.asList("smile", "tray_Cuppy"), sorted(saver.loadFileNames("packs")));
        assertEquals(2, saver.loadPaths("packs").size());
    }

    @Test
    public void newImageSaverKeepsOneFolderAPackUnderItsRoot() throws Exception {
        NewImageSaver saver = new NewImageSaver(context);
        // NewImageSaver keeps each pack in its own folder and uses the file name exactly as given,
        // ending included.
        saver.save(bitmap(8, 8, Color.RED), "cats_1", "tray_Cuppy.png");
        saver.save(bitmap(8, 8, Color.RED), "cats_1", "a.webp");
        File a = saver.loadFile("cats_1", "a.webp");
        byte[] first = Files.readAllBytes(a.toPath());
        // Unlike ImageSaver, saving the same name again overwrites the file.
        saver.save(bitmap(16, 16, Color.BLUE), "cats_1", "a.webp");
        saver.save(bitmap(8, 8, Color.RED), "dogs_2", "b.webp");

        assertFalse(Arrays.equals(first, Files.readAllBytes(a.toPath())));
        // Packs sit under PIXEL_WHATSAPP_STICKERS in the app's files directory.
        assertEquals(new File(context.getFilesDir(), "PIXEL_WHATSAPP_STICKERS/cats_1/a.webp"), a);
        assertEquals("\u0089PNG", format(saver.loadFile("cats_1", "tray_Cuppy.png")));
        assertEquals("RIFF", format(a));
        assertEquals(Arrays.asList("a.webp", "tray_Cuppy.png"), sorted(saver.loadFileNames("cats_1")));
        // loadPaths leaves the tray file out, while loadPathsOfDirectory lists both files.
        assertEquals(Collections.singletonList(a.getPath()), saver.loadPaths("cats_1"));
        assertEquals(2, saver.loadPathsOfDirectory("cats_1").size());
        // A pack folder that does not exist gives null, not an empty list.
        assertNull(saver.loadPathsOfDirectory("birds_3"));
        assertEquals(Arrays.asList("cats_1", "dogs_2"), sorted(saver.loadSubFolderNames()));
        // Counts the two pack folders, cats_1 and dogs_2.
        assertEquals(2, saver.loadMainFolderSize());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bitmapCalculationsFitTheScreen() {
        // The qualifiers give a screen of 360 × 640 dp at density 3, so 1080 × 1920 px.
        MyUtils utils = new MyUtils(context);
        // A wide 2000 × 1000 image is fitted to the 1080 px width, and its 2:1 ratio gives 540.
        assertArrayEquals(new int[]{1080, 540}, utils.bitmapCalculations(bitmap(2000, 1000, Color.RED), 50));
        // A tall 1000 × 2000 image gets 1770 px, which is 1920 minus 150 (50 times density 3); its
        // 1:2 ratio then gives 885.
        assertArrayEquals(new int[]{885, 1770}, utils.bitmapCalculations(bitmap(1000, 2000, Color.RED), 50));
        // A small square image is scaled up to the full 1080 px width.
        assertArrayEquals(new int[]{1080, 1080}, utils.bitmapCalculations(bitmap(500, 500, Color.RED), 50));
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        MyUtils utils = new MyUtils(context);
        assertTrue(utils.isNetworkAvailable());
        // Robolectric starts with a connected network, and clearing the active network info makes
        // the check return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(utils.isNetworkAvailable());
    }

    @Test
    public void viewsBecomeBitmapsAndGetTheAppFont() {
        MyUtils utils = new MyUtils(context);
        View view = new View(context);
        view.setBackgroundColor(Color.GREEN);
        // Laying the view out without a parent gives it its 30 × 20 size, which the drawn bitmap
        // takes on.
        view.layout(0, 0, 30, 20);
        Bitmap drawn = utils.loadBitmapFromView(view);
        assertEquals(30, drawn.getWidth());
        // The pixel at the centre shows the green background.
        assertEquals(Color.GREEN, drawn.getPixel(15, 10));

        LinearLayout outer = new LinearLayout(context);
        LinearLayout inner = new LinearLayout(context);
        TextView text = new TextView(context);
        Button button = new Button(context);
        inner.addView(button);
        outer.addView(text);
        outer.addView(inner);
        Typeface before = text.getTypeface();
        // setFont reaches the Button nested inside the inner layout too, and gives it the same
        // typeface as the TextView.
        utils.setFont(outer);
        assertNotEquals(before, text.getTypeface());
        assertEquals(text.getTypeface(), button.getTypeface());
    }

    @Test
    public void imagesGoThroughTheMediaStore() {
        MyUtils utils = new MyUtils(context);
        // getImageUri stores the bitmap in the MediaStore, and getPathFromUri resolves the
        // returned URI back to a file whose name starts with "Title".
        String path = utils.getPathFromUri(utils.getImageUri(bitmap(10, 10, Color.RED)));
        assertNotNull(path);
        assertTrue(path, new File(path).getName().startsWith("Title"));
        // A media id with no entry resolves to null.
        assertNull(utils.getPathFromUri(Uri.parse("content://media/external/images/media/999")));
    }

    @Test
    public void saveJsonKeepsTheDocumentAndItsChangeTag() throws Exception {
        SaveJson saveJson = new SaveJson();
        // Before anything is saved there is no document, and the change check returns false.
        assertNull(saveJson.getJsonFromInternalStorage("banners.json", context));
        assertFalse(saveJson.checkJsonChangeTag("banners.json", "v1", context));
        saveJson.saveJsonToInternalStorage("banners.json", "v1", new JSONObject("{\"banners\":[1,2]}"), context);
        assertEquals(2, saveJson.getJsonFromInternalStorage("banners.json", context).getJSONArray("banners").length());
        // The check is true only for the tag saved with the document: v1 matches and v2 does not.
        assertTrue(saveJson.checkJsonChangeTag("banners.json", "v1", context));
        assertFalse(saveJson.checkJsonChangeTag("banners.json", "v2", context));
    }
}
