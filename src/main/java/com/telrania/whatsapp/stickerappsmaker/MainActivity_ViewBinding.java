/*
 * Wires MainActivity's annotated members by hand. The constructor looks up five views by id and
 * assigns them to the activity's fields, attaches click listeners that send four buttons to their
 * handler methods, and loads the two animations. unbind reverses this by clearing the fields and
 * listeners; it may run only once, and a second call throws.
 */
package com.telrania.whatsapp.stickerappsmaker;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * The four button views are kept so unbind can remove their listeners later.
     */
    private View viewStartStickers;

    private View viewAppShare;

    private View viewStartStickers2;

    private View viewStartStickerEditor;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, so every id must already be in the layout; this
        // is why ButterKnife.bind comes after setContentView in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;


        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in its message.
        target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner_main, "field 'mRvBanner'", RecyclerView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_main, "field 'mRootView'", NestedScrollView.class);
        target.mTxtMoreApps = Utils.findRequiredViewAsType(source, R.id.txt_moreapps_main, "field 'mTxtMoreApps'", TextView.class);
        target.mNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container_main, "field 'mNativeAdContainer'", RelativeLayout.class);
        target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.img_splash_main, "field 'mSplashImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_start_stickers, "method 'stickerClick'");
        viewStartStickers = view;
        // The debouncing listener ignores further clicks until the main thread's next pass, so a
        // double tap does not start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.stickerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_app_share, "method 'shareAppClick'");
        viewAppShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.shareAppClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_stickers2, "method 'sticker2Click'");
        viewStartStickers2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sticker2Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_sticker_editor, "method 'stickerEditorClick'");
        viewStartStickerEditor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.stickerEditorClick();
            }
        });

        // The animations are loaded with the source view's context.
        Context context = source.getContext();
        target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
        target.mAnimSlideRight = AnimationUtils.loadAnimation(context, R.anim.slide_right);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A null target marks an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvBanner = null;
        target.mRootView = null;
        target.mTxtMoreApps = null;
        target.mNativeAdContainer = null;
        target.mSplashImage = null;

        viewStartStickers.setOnClickListener(null);
        viewStartStickers = null;
        viewAppShare.setOnClickListener(null);
        viewAppShare = null;
        viewStartStickers2.setOnClickListener(null);
        viewStartStickers2 = null;
        viewStartStickerEditor.setOnClickListener(null);
        viewStartStickerEditor = null;


    }
}
