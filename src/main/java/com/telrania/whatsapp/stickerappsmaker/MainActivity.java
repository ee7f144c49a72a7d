/*
 * Serves as the app's home screen. On creation it requests storage and camera permissions, writes
 * five sticker pack objects built from locally saved file names, fetches a JSON list of
 * sub-sticker images and downloads each one into several local folders, and loads banner,
 * more-apps and native ads, whose results come back through listener callbacks. The start button
 * shows an interstitial if one is ready; closing that ad, or having none, leads to startActivity,
 * which shows the progress dialog and runs LoadListAsyncTask to fetch and validate packs before
 * opening the pack list screen. The back button shows either a grid of more-app entries or a plain
 * confirm dialog.
 */
package com.telrania.whatsapp.stickerappsmaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrania.whatsapp.stickerappsmaker.Dialogs.NativeAdDownloadDialog;
import com.telrania.whatsapp.stickerappsmaker.Listeners.BannerListener;
import com.telrania.whatsapp.stickerappsmaker.Listeners.MoreAppsListener;
import com.telrania.whatsapp.stickerappsmaker.Listeners.NativeListener;
import com.telrania.whatsapp.stickerappsmaker.Pojos.BannerPOJO;
import com.telrania.whatsapp.stickerappsmaker.Pojos.MoreAppPOJO;
import com.telrania.whatsapp.stickerappsmaker.Pojos.StickerSubPOJO;
import com.telrania.whatsapp.stickerappsmaker.Server.StickerServerActivity;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.Sticker;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPack;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPackListActivity;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPackLoader;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPackValidator;
import com.telrania.whatsapp.stickerappsmaker.model.JsonFetching;
import com.telrania.whatsapp.stickerappsmaker.model.LoadBanners;
import com.telrania.whatsapp.stickerappsmaker.model.LoadMoreApps;
import com.telrania.whatsapp.stickerappsmaker.model.LoadNativeAds;
import com.telrania.whatsapp.stickerappsmaker.model.RvBannerAdapter;
import com.telrania.whatsapp.stickerappsmaker.utils.MyUtils;
import com.telrania.whatsapp.stickerappsmaker.utils.NewImageSaver;
import com.telrania.whatsapp.stickerappsmaker.utils.ObjectSaver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets loader results through the three listener interfaces; onCreate creates each loader with
 * this activity as its callback.
 */
public class MainActivity extends AppCompatActivity implements BannerListener, MoreAppsListener, NativeListener {

    /**
     * These request codes are passed to LoadMoreApps and LoadBanners; their meaning lies with
     * those loaders.
     */
    private static final int REFMOREAPPS = 535;
    private static final int REFBANNERMAIN = 1352;
    /**
     * Kept so onDestroy can cancel a pack load that is still running; each start replaces it.
     */
    private LoadListAsyncTask loadListAsyncTask;
    private LoadNativeAds mNativeAds;
    private Dialog mExitDialog;

    //Ads Banner and More App
    private ArrayList<BannerPOJO> mAlBanner;
    /**
     * Starts empty in onCreate and is replaced by onLoadingMoreAppsFinish; onBackPressed and
     * RVExit read its size.
     */
    private ArrayList<MoreAppPOJO> mAlMoreApps;

    //SubStickers
    private ArrayList<StickerSubPOJO> mSubList;
    private NewImageSaver mImageSaver;
    private ProgressDialog mProgressDialog;
    /**
     * mNames and mStickers are reused buffers, cleared and refilled for each pack in
     * processStickerPacks.
     */
    private ArrayList<String> mNames;
    private ArrayList<Sticker> mStickers;
    private StickerPack mStickerPack;
    /**
     * One shared list handed to every Sticker built in processStickerPacks.
     */
    private List<String> mEmojis;
    private ObjectSaver mCustomSaverNew;
    private MyUtils myUtils;
    private InterstitialAd mAdmobInterstitial;
    /**
     * onCreate checks these; if any one is missing, all three are requested together with request
     * code 1.
     */
    private final String PERMISSIONS[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    @BindView(R.id.rv_banner_main)
    RecyclerView mRvBanner;
    @BindView(R.id.rootView_main)
    NestedScrollView mRootView;
    @BindAnim(R.anim.scale)
    Animation mAnimScale;
    @BindAnim(R.anim.slide_right)
    Animation mAnimSlideRight;
    @BindView(R.id.txt_moreapps_main)
    TextView mTxtMoreApps;
    @BindView(R.id.native_ad_container_main)
    RelativeLayout mNativeAdContainer;
    @BindView(R.id.img_splash_main)
    ImageView mSplashImage;

    /**
     * Character.toChars yields a surrogate pair for code points above the Basic Multilingual
     * Plane, so the returned string can have length 2.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Blocking HTTP download decoded straight into a Bitmap; it is called only from
     * DownloadImage's background thread. Any IOException, including a malformed URL, returns null,
     * and BitmapFactory also returns null for bytes it cannot decode, so the caller checks for
     * null.
     */
    private Bitmap getBitFromUrl(String url) {
        URL downloadUrl;
        HttpURLConnection httpURLConnection;
        try {
            downloadUrl = new URL(url);
            httpURLConnection = (HttpURLConnection) downloadUrl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            httpURLConnection.disconnect();
            return bitmap;

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Below API 23, or when context or the array is null, this returns true without checking;
     * otherwise it returns false at the first permission that is not granted.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Callback for JsonFetching. It expects an imageUrl prefix and a stickers array and appends
     * one StickerSubPOJO per entry to mSubList. For example, imageUrl "a/" and image "b.webp" give
     * "a/b.webp". A missing name or image leaves that field unset. A JSONException ends parsing
     * before DownloadImage starts, but entries already appended stay in mSubList.
     */
    private void jsonReqSubStickers(JSONObject response) {

        try {
            String coreUrl = response.getString("imageUrl");

            // Parsing json array response
            // loop through each json object
            JSONArray array = response.getJSONArray("stickers");

            for (int i = 0; i < array.length(); i++) {

                StickerSubPOJO stickerSubPOJO = new StickerSubPOJO();

                JSONObject images = array.getJSONObject(i);
                if (images.has("name")) {
                    stickerSubPOJO.setName(images.getString("name"));
                }
                if (images.has("image")) {
                    stickerSubPOJO.setImage(coreUrl + images.getString("image"));
                }

                mSubList.add(stickerSubPOJO);
            }
            // The download starts only after every entry has been added, because the task reads
            // mSubList on its background thread.
            new DownloadImage(this).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new ad is requested after both a failure and a close, so a later tap may find one loaded.
     * Closing the ad continues into startActivity, which is how the start button still reaches the
     * pack list after an ad.
     */
    private void loadAdMobInterstital() {
        mAdmobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("adzzz dialogad admob full ad error " + errorCode);
                mAdmobInterstitial.loadAd(new AdRequest.Builder().build());
            }


            @Override
            public void onAdClosed() {
                mAdmobInterstitial.loadAd(new AdRequest.Builder().build());
                startActivity();
            }

        });
        // First load request; the listener is set before it so that an early failure is still
        // handled.
        mAdmobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void loadAnim() {
        // Both buttons share the single mAnimScale instance.
        findViewById(R.id.btn_start_stickers).setAnimation(mAnimScale);
        findViewById(R.id.btn_app_share).setAnimation(mAnimScale);
        mTxtMoreApps.setAnimation(mAnimSlideRight);

    }

    private void loadSubStickers() {
        // The parsed response arrives in jsonReqSubStickers.
        new JsonFetching(this, 1333, this::jsonReqSubStickers);
    }

    /**
     * Builds packs 1 to 5 (the bound 6 is exclusive) from file names stored under
     * whatsapp_stickers1 to whatsapp_stickers5. Each pack is saved with ObjectSaver under
     * stickerpack1 to stickerpack5. It needs mNames, mStickers and a filled mEmojis, which is why
     * onCreate sets those up first.
     */
    private void processStickerPacks() {
        for (int i = 1; i < 6; i++) {
            mNames.clear();
            mStickers.clear();
            mNames.addAll(mImageSaver.loadFileNames("whatsapp_stickers" + i));
            for (int j = 0; j < mNames.size(); j++) {
                mStickers.add(new Sticker(mNames.get(j), mEmojis));
            }
            // The identifier is the loop index as a string: pass 3 gives identifier "3" and name
            // "testpixelpack3". The four empty strings fill the remaining constructor slots.
            mStickerPack = new StickerPack(
                    "" + i,
                    "testpixelpack" + i,
                    "PixelForce",
                    "tray_Cuppy.png",
                    "", "", "", "");

            mStickerPack.setStickers(mStickers);
            String identifier = "stickerpack" + i;
            mCustomSaverNew.SaveObject(identifier, this, identifier, mStickerPack);
        }
    }

    /**
     * Do not call from a non-ui thread.
     */
    private void showErrorMessage(String inErrorString) {
        // Called from LoadListAsyncTask.onPostExecute when the result pair carries a message.
        Log.e("EntryActivity", "error fetching sticker packs, " + inErrorString);
        Toast.makeText(this, "error :" + inErrorString, Toast.LENGTH_SHORT).show();

    }

    /**
     * Do not call from a non-ui thread.
     */
    private void showStickerPack(ArrayList<StickerPack> stickerPackList) {
        // An empty list opens nothing, though LoadListAsyncTask reports an empty fetch as an error
        // instead of passing one here.
        if (stickerPackList.size() > 0) {
            final Intent intent = new Intent(this, StickerPackListActivity.class);
            intent.putParcelableArrayListExtra("sticker_pack_list", stickerPackList);
            startActivity(intent);
            // Passing zero for both resources turns off the transition animation.
            this.overridePendingTransition(0, 0);
        }
    }

    // Shows the progress dialog and loads the local sticker packs
    private void startActivity() {
        // LoadListAsyncTask.onPostExecute dismisses this dialog whatever the outcome. This
        // no-argument method is separate from the framework's startActivity(Intent).
        mProgressDialog.show();
        loadListAsyncTask = new LoadListAsyncTask(this);
        loadListAsyncTask.execute();
    }

    //region Binding Multiple Buttons
    @OnClick(R.id.btn_start_stickers)
    void stickerClick() {
        // When an ad is ready, the pack list opens later from onAdClosed; otherwise it loads at
        // once.
        if (mAdmobInterstitial.isLoaded()) {
            mAdmobInterstitial.show();
        } else {
            startActivity();
        }
    }

    @OnClick(R.id.btn_app_share)
    void shareAppClick() {


        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The store link is built from the runtime package name, so it matches the installed
        // build.
        String shareMessage = getString(R.string.app_name) + " -> https://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    @OnClick(R.id.btn_start_stickers2)
    void sticker2Click() {
        // Loads the packs with no interstitial and without showing the progress dialog;
        // onPostExecute still calls dismiss on it.
        loadListAsyncTask = new LoadListAsyncTask(this);
        loadListAsyncTask.execute();
    }

    @OnClick(R.id.btn_start_sticker_editor)
    void stickerEditorClick() {
        startActivity(new Intent(this, StickerServerActivity.class));
    }
    //endregion

    @Override
    public void onBackPressed() {
        // The custom exit grid needs both a network connection and a non-empty more-apps list;
        // otherwise the plain confirm dialog is used.
        if (myUtils.isNetworkAvailable() && mAlMoreApps.size() > 0) {
            // The same Dialog is reused across back presses, so its content and listeners are set
            // again each time.
            mExitDialog.setContentView(R.layout.custom_exit);
            mExitDialog.setCancelable(false);
            RecyclerView rv = mExitDialog.findViewById(R.id.rv_exit);
            Button cancel = mExitDialog.findViewById(R.id.bt_cancel);
            Button ok = mExitDialog.findViewById(R.id.bt_ok);
            ok.setOnClickListener(view -> finish());
            cancel.setOnClickListener(v -> mExitDialog.dismiss());

            // A new adapter is made on each press; it reads mAlMoreApps directly instead of
            // holding a copy.
            RVExit rvExit = new RVExit();
            rv.setAdapter(rvExit);
            rv.setLayoutManager(new GridLayoutManager(this, 3));
            rvExit.notifyDataSetChanged();
            mExitDialog.show();

        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("Exit");
            b.setIcon(R.mipmap.ic_launcher);
            b.setMessage("Do you really want to exit?").setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> finish())
                    .setNegativeButton("No", (dialog, id) -> dialog.cancel()).create();
            b.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // The permission request is asynchronous; onCreate goes on without waiting for the answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
        mNativeAdContainer = findViewById(R.id.native_ad_container_main);
        mAdmobInterstitial = new InterstitialAd(this);
        mAdmobInterstitial.setAdUnitId(getString(R.string.admob_full_id));
        // The ad unit id has to be set before loadAdMobInterstital issues its first load.
        loadAdMobInterstital();
        mImageSaver = new NewImageSaver(this);
        mCustomSaverNew = new ObjectSaver();
        // These three lists must exist, and mEmojis must hold its entries, before
        // processStickerPacks runs.
        mStickers = new ArrayList<>();
        mEmojis = new ArrayList<>();
        mNames = new ArrayList<>();
        // One emoji string is added twice, so every sticker gets a two-item emoji list.
        String emojiString = getEmojiByUnicode(0x1F60A);
        mEmojis.add(emojiString);
        mEmojis.add(emojiString);
        processStickerPacks();

        // mSubList must exist before loadSubStickers, because its callback appends to it.
        mSubList = new ArrayList<>();
        loadSubStickers();
        myUtils = new MyUtils(this);
        mExitDialog = new Dialog(this);
        mAlBanner = new ArrayList<>();

        // Banners arrive in onLoadingBannersFinish.
        new LoadBanners(this, REFBANNERMAIN, this);

        // Set up here so that startActivity can show it on the first tap.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Loading Stickers");
        mProgressDialog.setIcon(R.mipmap.ic_launcher);

        // Until onLoadingMoreAppsFinish replaces this list, onBackPressed sees size zero and uses
        // the plain dialog.
        mAlMoreApps = new ArrayList<>();

        // The native ad is placed in mNativeAdContainer; onNativeAdLoaded hides the splash image
        // once it arrives.
        mNativeAds = new LoadNativeAds(MainActivity.this, mNativeAdContainer, getString(R.string.admob_main_native_id), MainActivity.this);

        loadAnim();
        new LoadMoreApps(this, REFMOREAPPS, this);

        myUtils.setFont(mRootView);

        // Asks the parent to focus the ad container, which in a NestedScrollView can scroll it
        // into view.
        mNativeAdContainer.getParent().requestChildFocus(mNativeAdContainer, mNativeAdContainer);
        if (!myUtils.isNetworkAvailable()) {
            Toast.makeText(MainActivity.this, R.string.enable_internet, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts a running doInBackground, and a cancelled AsyncTask calls
        // onCancelled in place of onPostExecute.
        if (loadListAsyncTask != null && !loadListAsyncTask.isCancelled()) {
            loadListAsyncTask.cancel(true);
        }
        if (mNativeAds != null) {
            mNativeAds.destroyAds();
        }
        if (mRvBanner != null) {
            // Detaching the adapter drops its reference to the banner list.
            mRvBanner.setAdapter(null);
        }

    }

    @Override
    public void onLoadingBannersFinish(ArrayList<BannerPOJO> alBanner) {
        // Replaces the list and builds a new adapter. Nested scrolling is turned off so the list
        // scrolls with the enclosing NestedScrollView.
        this.mAlBanner = alBanner;
        RvBannerAdapter rvBannerAdapter = new RvBannerAdapter(MainActivity.this, mAlBanner);
        mRvBanner.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        mRvBanner.setAdapter(rvBannerAdapter);
        mRvBanner.setNestedScrollingEnabled(false);
    }

    @Override
    public void onLoadingMoreAppsFinish(ArrayList<MoreAppPOJO> alMoreApps) {
        // Only stores the list; the exit grid reads it on the next back press.
        this.mAlMoreApps = alMoreApps;

    }

    @Override
    public void onNativeAdLoaded() {
        mSplashImage.setVisibility(View.GONE);
    }

    //region Downloading Sub Stickers List
    @SuppressLint("StaticFieldLeak")
    private class DownloadImage extends AsyncTask<String, String, Bitmap> {

        /**
         * Checked in onPostExecute, so the dialog is dismissed only while the activity can still
         * be reached.
         */
        private final WeakReference<MainActivity> weakReference;
        NativeAdDownloadDialog nativeAdDownloadDialog = new NativeAdDownloadDialog(MainActivity.this);
        Bitmap bitmap;

        DownloadImage(MainActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * Fetches the mSubList entries one after another. A null bitmap skips that entry, while
         * any other exception stops the loop for the remaining entries. The value returned is the
         * last fetched bitmap, which onPostExecute does not use.
         */
        @Override
        protected Bitmap doInBackground(String... URL) {

            try {
                if (mImageSaver != null) {
                    for (int i = 0; i < mSubList.size(); i++) {
                        bitmap = getBitFromUrl(mSubList.get(i).getImage());
                        if (bitmap != null) {
                            // One bitmap is saved under one file name in five folders: an entry
                            // named "x" produces x.webp in funny_50, friend_154, love_45,
                            // movie_487 and meme_472.
                            mImageSaver.save(bitmap, "funny_50", mSubList.get(i).getName() + ".webp");
                            mImageSaver.save(bitmap, "friend_154", mSubList.get(i).getName() + ".webp");
                            mImageSaver.save(bitmap, "love_45", mSubList.get(i).getName() + ".webp");
                            mImageSaver.save(bitmap, "movie_487", mSubList.get(i).getName() + ".webp");
                            mImageSaver.save(bitmap, "meme_472", mSubList.get(i).getName() + ".webp");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            MainActivity activity = weakReference.get();
            if (activity != null) {
                nativeAdDownloadDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts; because it cannot be cancelled,
            // the back button does not close it during the download.
            nativeAdDownloadDialog.show();
            nativeAdDownloadDialog.setCancelable(false);

        }
    }
    //endregion

    //region Loading Local StickerPacks List
    @SuppressLint("StaticFieldLeak")
    private class LoadListAsyncTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {

        /**
         * A weak reference lets a finished activity be collected while the fetch runs;
         * doInBackground and onPostExecute both check it.
         */
        private final WeakReference<MainActivity> contextWeakReference;

        LoadListAsyncTask(MainActivity context) {
            this.contextWeakReference = new WeakReference<>(context);
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                Context context = contextWeakReference.get();
                if (context != null) {
                    ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(context);
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }
                    for (StickerPack stickerPack : stickerPackList) {
                        StickerPackValidator.verifyStickerPackValidity(context, stickerPack);
                    }
                    return new Pair<>(null, stickerPackList);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {
                Log.e("EntryActivity", "error fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
            MainActivity entryActivity = contextWeakReference.get();
            if (entryActivity != null) {
                // A non-null first value means failure, whatever the second value holds.
                if (stringListPair.first != null) {
                    entryActivity.showErrorMessage(stringListPair.first);
                } else {
                    entryActivity.showStickerPack(stringListPair.second);
                }
            }

            // Runs even when the activity reference has been cleared, because it goes through the
            // outer instance.
            mProgressDialog.dismiss();
        }
    }
    //endregion

    @Override
    public void onPause() {
        super.onPause();
        // The IronSource SDK is told about every pause and resume of this activity.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    //region Exit Recycler More App Adapter
    public class RVExit extends RecyclerView.Adapter<RVExit.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without attaching; RecyclerView adds the view itself.
            View view = getLayoutInflater().inflate(R.layout.item_exit, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
            // Binds the app name, an icon loaded by Picasso, and a click handler that opens the
            // entry's app id as a URI with ACTION_VIEW.
            if (mAlMoreApps.size() > 0) {
                holder.mItemTxt.setText(mAlMoreApps.get(i).getAppName());
                Picasso.get().load(mAlMoreApps.get(i).getAppiconImage()).into(holder.mItemImg);
                holder.mItemLL.setOnClickListener(view -> {
                    // Reads the position at click time through getAdapterPosition, not the bound
                    // index i, so it follows later changes in item order.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAlMoreApps.get(holder.getAdapterPosition()).getAppId()));
                    startActivity(intent);
                });
            }

        }

        @Override
        public int getItemCount() {
            // The size is read live from the activity field, so a replaced list shows up after
            // notifyDataSetChanged.
            return mAlMoreApps.size();
        }

        /**
         * Holds the three item_exit views so that binding does not repeat the lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView mItemImg;
            private final TextView mItemTxt;
            private final LinearLayout mItemLL;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                mItemImg = itemView.findViewById(R.id.iv_exit);
                mItemTxt = itemView.findViewById(R.id.tv_exit);
                mItemLL = itemView.findViewById(R.id.ll_exit);


            }
        }
    }
    //endregion
}
