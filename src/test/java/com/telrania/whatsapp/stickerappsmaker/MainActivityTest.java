/*
 * Robolectric tests that start MainActivity with storage and camera permissions granted. They
 * check its views, ad, banners, exit dialogs, sticker downloads and sharing, and the start buttons
 * that validate the packs and open StickerPackListActivity. Tests that depend on the backend poll
 * with waitFor until the asynchronous results appear, and an After hook drains the main looper
 * between tests. fillPackFolders writes sticker files before MainActivity starts, so the packs
 * reflect the chosen counts.
 */
package com.telrania.whatsapp.stickerappsmaker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telrania.whatsapp.stickerappsmaker.Dialogs.NativeAdDownloadDialog;
import com.telrania.whatsapp.stickerappsmaker.Server.StickerServerActivity;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPackListActivity;
import com.telrania.whatsapp.stickerappsmaker.utils.NewImageSaver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import backend.BackendStub;

import static com.telrania.whatsapp.stickerappsmaker.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, before any MainActivity is created, so the banner, app
        // and download requests in every test get an answer.
        BackendStub.start();
    }

    /** Runs what the clicks posted, as ButterKnife's debouncing waits for it before the next click. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity as a user who has granted its permissions. */
    private static MainActivity start() {
        // The grants must come before the activity is built, so that start runs as if the user had
        // already allowed the permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Waits because a click may launch an activity only after posted work runs; then it
        // consumes that Intent, so the next call sees the following one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Puts the given number of stickers into each of the folders whatsapp_stickers1 to 5. */
    private static void fillPackFolders(int... counts) {
        NewImageSaver saver = new NewImageSaver(RuntimeEnvironment.getApplication());
        // One 96 by 96 bitmap is reused for every file.
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < counts.length; i++) {
            for (int j = 0; j < counts[i]; j++) {
                // Folder numbers start at 1: counts 3 and 2 put sticker0 to sticker2 in
                // whatsapp_stickers1 and sticker0 and sticker1 in whatsapp_stickers2.
                saver.save(bitmap, "whatsapp_stickers" + (i + 1), "sticker" + j + ".webp");
            }
        }
    }

    @Test
    public void startsThroughMyApplicationAndBindsItsViews() {
        MainActivity activity = start();
        // The Robolectric runner creates TestApplication as the application for these tests.
        assertTrue(activity.getApplication() instanceof TestApplication);
        assertNotNull(activity.mRvBanner);
        assertNotNull(activity.mRootView);
        assertNotNull(activity.mTxtMoreApps);
        assertNotNull(activity.mAnimScale);
        assertNotNull(activity.mAnimSlideRight);
    }

    @Test
    public void showsTheAdInItsContainerAndHidesTheSplash() {
        MainActivity activity = start();
        assertEquals(View.GONE, activity.mSplashImage.getVisibility());
        // Expects the ad's view as the container's second child, showing the text Ad.
        assertEquals("Ad", ((TextView) activity.mNativeAdContainer.getChildAt(1)).getText().toString());
    }

    @Test
    public void listsTheBannersAndATapOpensItsLink() throws Exception {
        MainActivity activity = start();
        // Two rows mean that both banners from the backend have been bound.
        waitFor(() -> activity.mRvBanner.getChildCount() == 2);
        activity.mRvBanner.getChildAt(1).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/banner/emoji", intent.getDataString());
    }

    @Test
    public void backShowsTheMoreAppsExitDialog() throws Exception {
        MainActivity activity = start();
        // Back is pressed only after the more-apps list has loaded, so the grid dialog appears
        // instead of the plain one.
        waitFor(() -> !ReflectionHelpers.<List<?>>getField(activity, "mAlMoreApps").isEmpty());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.rv_exit);
        waitFor(() -> grid.getChildCount() == 2);
        // The second grid item is expected to be the Wallpapers app.
        assertEquals("Wallpapers", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_exit)).getText().toString());
        grid.getChildAt(1).performClick();
        assertEquals("https://example.com/apps/wallpapers", nextStarted(activity).getDataString());
        // Cancel closes the dialog and leaves the activity running; a second back press followed
        // by OK then finishes it.
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Clicks OK on the dialog found earlier, which relies on the second back press showing
        // that same dialog again.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineBackShowsThePlainExitDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes MainActivity treat the device as offline, so it shows a
        // toast at start and the plain AlertDialog on back.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(context.getString(R.string.enable_internet), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void downloadsTheSubStickersIntoTheFiveFolders() throws Exception {
        MainActivity activity = start();
        // Downloaded stickers go under PIXEL_WHATSAPP_STICKERS in the app's files directory, with
        // one folder per pack named name_identifier.
        File root = new File(activity.getFilesDir(), "PIXEL_WHATSAPP_STICKERS");
        String[] folders = {"funny_50", "friend_154", "love_45", "movie_487", "meme_472"};
        // Waits for the last file of the last folder; after that, all 15 files, three in each of
        // five folders, must be non-empty.
        waitFor(() -> new File(root, "meme_472/angry.webp").exists());
        for (String folder : folders) {
            for (String name : new String[]{"happy", "sad", "angry"}) {
                assertTrue(folder + "/" + name, new File(root, folder + "/" + name + ".webp").length() > 0);
            }
        }
        // The download dialog must have been shown and then dismissed once the downloads finish.
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof NativeAdDownloadDialog && !d.isShowing()));
    }

    @Test
    public void shareSendsTheAppNameAndStoreLink() {
        MainActivity activity = start();
        // Sharing starts a chooser immediately, so no wait is needed.
        activity.findViewById(R.id.btn_app_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual send Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sticker Apps Maker", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Sticker Apps Maker -> https://play.google.com/store/apps/details?id=com.telrania.whatsapp.stickerappsmaker",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startStickersOpensTheListOfTheFivePacks() throws Exception {
        // The counts 3, 3, 4, 3 and 5 all fall between 3 and 30, so all five packs pass
        // validation.
        fillPackFolders(3, 3, 4, 3, 5);
        MainActivity activity = start();
        activity.findViewById(R.id.btn_start_stickers).performClick();
        Intent intent = nextStarted(activity);
        // Both start buttons must open the same activity.
        activity.findViewById(R.id.btn_start_stickers2).performClick();
        assertEquals(intent.getComponent(), nextStarted(activity).getComponent());
        assertEquals(StickerPackListActivity.class.getName(), intent.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(StickerPackListActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        ListView list = (ListView) content.getChildAt(0);
        // One list row per pack, with the fifth row named testpixelpack5.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("testpixelpack5", list.getAdapter().getItem(4));
    }

    @Test
    public void aPackWithTooFewStickersShowsTheBrokenRule() throws Exception {
        // Folder 2 gets only 2 stickers, below the minimum of 3, so validation fails on
        // testpixelpack2.
        fillPackFolders(3, 2, 3, 3, 3);
        MainActivity activity = start();
        activity.findViewById(R.id.btn_start_stickers2).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("testpixelpack2"));
        // The toast carries the validator's message, which states the sticker count.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2 stickers"));
        // A failed validation starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void editorButtonOpensTheStickerServerScreen() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_start_sticker_editor).performClick();
        // The editor button opens StickerServerActivity directly, without waiting.
        assertEquals(StickerServerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
