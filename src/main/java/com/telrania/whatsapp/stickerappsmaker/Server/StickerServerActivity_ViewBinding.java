/*
 * Connects the activity's six annotated view fields to views in its layout, and clears them again.
 * The constructor looks up each id under the given root view, or the window's decor view when none
 * is passed, and stores the typed view in the matching field. unbind then sets those fields to
 * null, and it can succeed only once.
 */
package com.telrania.whatsapp.stickerappsmaker.Server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrania.whatsapp.stickerappsmaker.R;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.BottomFadingRecyclerView;

public class StickerServerActivity_ViewBinding implements Unbinder
{
    private StickerServerActivity target;

    @UiThread
    public StickerServerActivity_ViewBinding(StickerServerActivity target)
    {
        // Uses the window's decor view as the root, so setContentView must already have run or the
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StickerServerActivity_ViewBinding(StickerServerActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.mRvStickerMain = Utils.findRequiredViewAsType(source, R.id.rv_main_sticker, "field 'mRvStickerMain'", RecyclerView.class);
        target.mStickerPackDetailLl = Utils.findRequiredViewAsType(source, R.id.stickerpack_details_layout, "field 'mStickerPackDetailLl'", LinearLayout.class);
        target.mTrayIv = Utils.findRequiredViewAsType(source, R.id.tray_image, "field 'mTrayIv'", ImageView.class);
        target.mPackNameTv = Utils.findRequiredViewAsType(source, R.id.pack_name, "field 'mPackNameTv'", TextView.class);
        target.mStickerDetailRv = Utils.findRequiredViewAsType(source, R.id.sticker_list, "field 'mStickerDetailRv'", BottomFadingRecyclerView.class);
        target.mAddtoWhatsappButton = Utils.findRequiredViewAsType(source, R.id.add_to_whatsapp_button, "field 'mAddtoWhatsappButton'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        StickerServerActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.mRvStickerMain = null;
        target.mStickerPackDetailLl = null;
        target.mTrayIv = null;
        target.mPackNameTv = null;
        target.mStickerDetailRv = null;
        target.mAddtoWhatsappButton = null;
    }
}
