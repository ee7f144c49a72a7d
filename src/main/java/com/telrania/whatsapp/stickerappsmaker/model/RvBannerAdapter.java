/*
 * Binds BannerPOJO items to rows inflated from item_banner. Each image is loaded with Picasso into
 * the row's ImageView, and a tap starts a view Intent for the banner's link. The list passed in is
 * used directly, so its size sets the row count.
 */
package com.telrania.whatsapp.stickerappsmaker.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telrania.whatsapp.stickerappsmaker.Pojos.BannerPOJO;
import com.telrania.whatsapp.stickerappsmaker.R;

import java.util.ArrayList;

/**
 * One row a banner; a tap opens the banner's link.
 */
public class RvBannerAdapter extends RecyclerView.Adapter<RvBannerAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<BannerPOJO> mAlBanner;

    public RvBannerAdapter(Context context, ArrayList<BannerPOJO> alBanner) {
        mContext = context;
        mAlBanner = alBanner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Picasso loads the image asynchronously, and a recycled row starts a new load for its new
        // position.
        Picasso.get().load(mAlBanner.get(i).getImage()).into(holder.mBannerIv);
        // The position is read at tap time rather than bind time, so the opened link follows the
        // row if it has moved since it was bound.
        holder.mBannerIv.setOnClickListener(view -> mContext.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(mAlBanner.get(holder.getAdapterPosition()).getLink()))));
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor; changes to that list show only after the
        // adapter is notified.
        return mAlBanner.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBannerIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder, so binding does not search the view tree
            // again.
            mBannerIv = itemView.findViewById(R.id.iv_banner);
        }
    }
}
