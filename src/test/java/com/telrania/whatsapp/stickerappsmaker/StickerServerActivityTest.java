/*
 * Drives the sticker server screen and its content provider against pack folders written with
 * NewImageSaver before each test. A folder named like cats_1 becomes the row "cats" with
 * identifier "1". Some tests install a fake WhatsApp package whose whitelist provider reports pack
 * "2" as added; this decides which add controls show and where an add click leads. Without it,
 * adding shows an error toast. The provider test reads pack metadata, sticker lists and sticker
 * files by URI, known and unknown identifiers alike.
 */
package com.telrania.whatsapp.stickerappsmaker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrania.whatsapp.stickerappsmaker.Server.StickerContentProviderOnline;
import com.telrania.whatsapp.stickerappsmaker.Server.StickerServerActivity;
import com.telrania.whatsapp.stickerappsmaker.utils.NewImageSaver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerServerActivityTest {
    /**
     * The same authority builds the provider URIs, and it is checked in the add intents and in the
     * whitelist query.
     */
    private static final String AUTHORITY = StickerContentProviderOnline.AUTHORITY;
    private Context context;

    /** Two packs as the sticker screen finds them: cats_1 with a tray and 3 stickers, dogs_2 with 4. */
    @Before
    public void makePackFolders() {
        context = RuntimeEnvironment.getApplication();
        NewImageSaver saver = new NewImageSaver(context);
        // One blank 96 × 96 bitmap is reused for every file written.
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        saver.save(bitmap, "cats_1", "tray_Cuppy.png");
        for (int i = 0; i < 4; i++) {
            // For i = 0 to 2 the cat stickers go to cats_1. At i = 3, cat3.webp goes to dogs_2. So
            // cats_1 ends with cat0 to cat2 plus the tray, and dogs_2 with dog0 to dog3 plus cat3.
            saver.save(bitmap, i < 3 ? "cats_1" : "dogs_2", "cat" + i + ".webp");
            saver.save(bitmap, "dogs_2", "dog" + i + ".webp");
        }
    }

    @After
    public void idleMainLooper() {
        // Runs tasks still queued on the main looper after each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs WhatsApp, with a whitelist provider that reports the pack "2" of this app as added. */
    private void installWhatsApp() {
        // The shadow package manager then reports com.whatsapp as installed with this whitelist
        // provider.
        ProviderInfo whitelist = new ProviderInfo();
        whitelist.authority = "com.whatsapp.provider.sticker_whitelist_check";
        whitelist.packageName = "com.whatsapp";
        whitelist.name = "WhitelistProvider";
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.providers = new ProviderInfo[]{whitelist};
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        // Binds the provider class below to the whitelist authority, so content queries on it
        // reach query().
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, whitelist.authority);
    }

    /** WhatsApp's whitelist provider as the app asks it: the pack "2" of this app is added. */
    public static class WhatsAppWhitelist extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // Answers 1 only when the query names this app's authority and identifier "2", the
            // dogs_2 folder. Pack "1", cats, gets 0.
            boolean added = AUTHORITY.equals(uri.getQueryParameter("authority")) && "2".equals(uri.getQueryParameter("identifier"));
            // The cursor always has exactly one row in a single column named "result".
            cursor.addRow(new Object[]{added ? 1 : 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Searches only the rows the RecyclerView has laid out. If no row shows the name, it throws
     * AssertionError so the test fails with that name.
     */
    private static View row(StickerServerActivity activity, String packName) {
        RecyclerView list = activity.findViewById(R.id.rv_main_sticker);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row is assumed to hold a sticker_pack_name TextView.
            if (packName.equals(((TextView) list.getChildAt(i).findViewById(R.id.sticker_pack_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + packName);
    }

    private static StickerServerActivity start() {
        // setup() runs the activity through create, start and resume. Idling the main looper then
        // runs work it posted, so the list rows exist before the test looks for them.
        StickerServerActivity activity = Robolectric.buildActivity(StickerServerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertAddIntent(Intent intent, String identifier, String name) {
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals(identifier, intent.getStringExtra("sticker_pack_id"));
        assertEquals(AUTHORITY, intent.getStringExtra("sticker_pack_authority"));
        assertEquals(name, intent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void listsOneRowPerPackFolderAndOpensItsDetailGrid() {
        // Adds a third folder with one sticker. Its row is named "big_dogs", so only the trailing
        // "_3" is dropped from the name.
        new NewImageSaver(context).save(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888), "big_dogs_3", "dog.webp");
        StickerServerActivity activity = start();
        // One row for each of the three folders.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_main_sticker)).getChildCount());
        assertEquals(1, ((RecyclerView) row(activity, "big_dogs").findViewById(R.id.item_rv_sticker)).getAdapter().getItemCount());
        RecyclerView strip = row(activity, "cats").findViewById(R.id.item_rv_sticker);
        assertEquals(3, strip.getAdapter().getItemCount());
        // Tapping a sticker in a row's strip opens the detail layout with that pack's three
        // stickers.
        strip.getChildAt(0).performClick();
        View details = activity.findViewById(R.id.stickerpack_details_layout);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.sticker_list)).getAdapter().getItemCount());
        // The first back press closes the details and shows the list again; the second finishes
        // the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_main_sticker).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addsAPackToAnInstalledWhatsApp() {
        installWhatsApp();
        StickerServerActivity activity = start();
        // The add icon starts a chooser for a result, with the WhatsApp add intent wrapped in
        // EXTRA_INTENT.
        row(activity, "cats").findViewById(R.id.item_iv_add_sticker).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickerServerActivity.ADD_PACK, chooser.requestCode);
        Intent add = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Identifier "1" and name "cats" both come from the folder name cats_1.
        assertAddIntent(add, "1", "cats");

        ((RecyclerView) row(activity, "cats").findViewById(R.id.item_rv_sticker)).getChildAt(0).performClick();
        // The detail add button shows for cats because the whitelist reports pack "1" as not
        // added.
        View addButton = activity.findViewById(R.id.add_to_whatsapp_button);
        assertEquals(View.VISIBLE, addButton.getVisibility());
        addButton.performClick();
        assertAddIntent(shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT), "1", "cats");

        // Passing the chooser intent lets the shadow match the recorded request and deliver
        // ADD_PACK as the request code. A cancel leads to the "sticker_pack_not_added" fragment
        // once the looper runs.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
        // RESULT_OK hides the detail add button.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, addButton.getVisibility());
    }

    @Test
    public void showsAPackThatWhatsAppHoldsAsAdded() {
        installWhatsApp();
        StickerServerActivity activity = start();
        View addButton = activity.findViewById(R.id.add_to_whatsapp_button);
        // The cats row's add icon has no background, while the dogs row (pack "2", reported added)
        // has one.
        assertNull(row(activity, "cats").findViewById(R.id.item_iv_add_sticker).getBackground());
        View dogs = row(activity, "dogs");
        assertNotNull(dogs.findViewById(R.id.item_iv_add_sticker).getBackground());
        ((RecyclerView) dogs.findViewById(R.id.item_rv_sticker)).getChildAt(0).performClick();
        // In the dogs detail view the add button is hidden.
        assertEquals(View.GONE, addButton.getVisibility());
    }

    @Test
    public void withoutWhatsAppAddingShowsTheError() {
        // WhatsApp is not installed here, so the add click shows the error toast and starts no
        // activity.
        StickerServerActivity activity = start();
        row(activity, "dogs").findViewById(R.id.item_iv_add_sticker).performClick();
        assertEquals(context.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void providerServesTheFolderPacksToWhatsApp() throws Exception {
        ContentResolver resolver = context.getContentResolver();
        Uri base = Uri.parse("content://" + AUTHORITY);
        // The provider serves three paths: metadata for all packs, metadata/<id> for one pack, and
        // stickers/<id> for a pack's stickers.
        try (Cursor all = resolver.query(Uri.withAppendedPath(base, "metadata"), null, null, null, null);
             Cursor one = resolver.query(Uri.withAppendedPath(base, "metadata/1"), null, null, null, null);
             Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/1"), null, null, null, null)) {
            // Two packs, from the two folders written in makePackFolders.
            assertEquals(2, all.getCount());
            assertTrue(one.moveToFirst());
            assertEquals(1, one.getCount());
            assertEquals("cats", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
            // The folder name carries no publisher, so the provider supplies "PixelForce" itself.
            assertEquals("PixelForce", one.getString(one.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("tray_Cuppy.png", one.getString(one.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals(3, stickers.getCount());
            assertTrue(stickers.moveToFirst());
            // Only the prefix is checked, so the test does not depend on which of cat0 to cat2
            // comes first.
            assertTrue(stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")).startsWith("cat"));
            // Each sticker is served with two smileys joined by a comma.
            assertEquals("\uD83D\uDE0A,\uD83D\uDE0A", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        byte[] expected = java.nio.file.Files.readAllBytes(new NewImageSaver(context).loadFile("cats_1", "cat0.webp").toPath());
        try (InputStream in = resolver.openInputStream(Uri.withAppendedPath(base, "stickers_asset/1/cat0.webp"))) {
            byte[] served = new byte[expected.length];
            // A single read must deliver the whole file.
            assertEquals(expected.length, in.read(served));
            assertArrayEquals(expected, served);
        }

        // For the unknown identifier 9, the metadata and sticker queries return empty cursors, not
        // null.
        try (Cursor unknown = resolver.query(Uri.withAppendedPath(base, "metadata/9"), null, null, null, null);
             Cursor none = resolver.query(Uri.withAppendedPath(base, "stickers/9"), null, null, null, null)) {
            assertEquals(0, unknown.getCount());
            assertEquals(0, none.getCount());
        }
        // For the same unknown pack, the asset lookup returns no descriptor.
        assertFalse(resolver.openAssetFileDescriptor(Uri.withAppendedPath(base, "stickers_asset/9/cat0.webp"), "r") != null);
    }
}
