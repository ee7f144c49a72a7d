/*
 * Lists sticker packs found in subfolders of local storage, lets the user open one in a grid
 * detail panel, and sends packs to WhatsApp through an intent. onCreate fills stickerPackList once
 * through stickerOperation, and the pack rows, the sticker strips and the detail panel all find
 * their pack by index into that shared list. A row's add icon and the detail panel's button both
 * lead to addStickerPackToWhatsApp, which picks one target app or a chooser and starts it for
 * result with ADD_PACK. onActivityResult then either reports a failure or rebinds the rows so
 * their added state is redrawn. The back key closes the detail panel before it leaves the
 * activity.
 */
package com.telrania.whatsapp.stickerappsmaker.Server;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrania.whatsapp.stickerappsmaker.R;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.BottomFadingRecyclerView;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.Sticker;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPack;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.WhitelistCheck;
import com.telrania.whatsapp.stickerappsmaker.utils.NewImageSaver;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StickerServerActivity extends AppCompatActivity
{

    /**
     * Log tag for the errors this activity writes, including failed adds and validation errors.
     */
    public static final String TAG="StickerServerActivity";
    @BindView(R.id.rv_main_sticker)
    RecyclerView mRvStickerMain;
    @BindView(R.id.stickerpack_details_layout)
    LinearLayout mStickerPackDetailLl;
    @BindView(R.id.tray_image)
    ImageView mTrayIv;
    @BindView(R.id.pack_name)
    TextView mPackNameTv;
    @BindView(R.id.sticker_list)
    BottomFadingRecyclerView mStickerDetailRv;
    @BindView(R.id.add_to_whatsapp_button)
    FrameLayout mAddtoWhatsappButton;
    /**
     * Set to this activity in onCreate; the inner adapters use it for their layout managers and
     * toasts.
     */
    private Context mContext;
    /**
     * Request code passed with every add intent; onActivityResult acts only on results that carry
     * it.
     */
    public static final int ADD_PACK = 200;
    /**
     * Packs in the order their subfolders were returned. Indices into this list are what the
     * adapters, showStickerPackDetails and selectedPosition all use.
     */
    private List<StickerPack> stickerPackList;
    private NewImageSaver mImageSaver;
    /**
     * Index into stickerPackList of the pack last opened in the detail panel.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_server);
        ButterKnife.bind(this);

        mRvStickerMain.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mImageSaver=new NewImageSaver(this);
        stickerPackList=new ArrayList<StickerPack>();
        mContext=this;
        // Runs before the adapter is attached, because RvStickerPackAdapter takes its row count
        // from this list.
        stickerOperation(mImageSaver, stickerPackList);
        mRvStickerMain.setAdapter(new RvStickerPackAdapter());
        mRvStickerMain.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The detail panel shows one pack's stickers three to a row.
        mStickerDetailRv.setLayoutManager(new GridLayoutManager(this,3));
        mAddtoWhatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPosition is the list index set by showStickerPackDetails. It is 0 until a
                // pack has been opened.
                addStickerPackToWhatsApp(stickerPackList.get(selectedPosition).identifier,stickerPackList.get(selectedPosition).name);
            }
        });



    }

    /**
     * Rebuilds stickerPackList from the saver's subfolders, but only when the list holds fewer
     * packs than loadMainFolderSize reports; otherwise the list is left as it is. Each folder
     * whose name contains an underscore becomes one StickerPack whose stickers are the folder's
     * file names, minus the tray image. Example: folders "cats_3" and "dogs" give a single pack
     * named cats with identifier 3, and "dogs" is skipped. Being static, it works only on the list
     * and saver it is given.
     */
    static void stickerOperation(NewImageSaver mImageSaver, List<StickerPack> stickerPackList)
    {
        if(stickerPackList.size()<mImageSaver.loadMainFolderSize())
        {
            // Clearing first keeps packs from an earlier call from being added a second time.
            stickerPackList.clear();
            ArrayList<String> subfolderList=mImageSaver.loadSubFolderNames();
            for(int i=0;i<subfolderList.size();i++) {
                String temp = subfolderList.get(i);
                // Sub folders are named "<name>_<identifier>"
                if (temp.contains("_"))
                {
                    // Split at the last "_": "cats_3" gives name "cats" and identifier "3", and
                    // "my_cats_3" gives "my_cats" and "3".
                    String[] temparr = temp.split("_(?=[^_]*$)");
                    String name = temparr[0];
                    String identifier = temparr[1];
                    // The tray file name given here is the same name the loop below keeps out of
                    // the sticker list.
                    StickerPack pack=new StickerPack(identifier,name,"PixelForce","tray_Cuppy.png","","","","");
                    ArrayList<Sticker> stickerList=new ArrayList<Sticker>();
                    List<String> emojiList=new ArrayList<String>();
                    // Character built from code point 0x1F60A; every sticker in this pack is given
                    // this same list object, which holds that character twice.
                    String unicodeEmoji=getEmojiByUnicode(0x1F60A);
                    emojiList.add(unicodeEmoji);
                    emojiList.add(unicodeEmoji);
                    // loadFileNames(temp) is called again for the count and for each read, so it
                    // must return the same names in the same order throughout the loop.
                    for(int j=0;j<mImageSaver.loadFileNames(temp).size();j++)
                    {
                        String temp2=mImageSaver.loadFileNames(temp).get(j);
                        // Leaves the tray image out, so a folder holding only the tray gives a
                        // pack with no stickers.
                        if(!temp2.equals("tray_Cuppy.png")) {
                            stickerList.add(new Sticker(temp2, emojiList));
                        }
                    }
                    pack.setStickers(stickerList);
                    stickerPackList.add(pack);
                }

            }
        }
    }

    /**
     * Chooses where to send the pack. With neither WhatsApp app installed, or when any step
     * throws, the user gets the error toast. If either installed app already reports the
     * identifier as whitelisted, the intent goes to the other app, and if both report it the error
     * toast is shown instead. If neither reports it, a chooser lets the user pick. Example:
     * consumer true and business false sends the intent to the business package.
     */
    protected void addStickerPackToWhatsApp(String identifier, String packname) {
        try {
            final PackageManager packageManager = getPackageManager();

            if (WhitelistCheck.isWhatsAppConsumerAppInstalled(packageManager) || WhitelistCheck.isWhatsAppSmbAppInstalled(packageManager)){
                boolean isConsumerWhitelisted = WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(StickerServerActivity.this, identifier);
                boolean isSmbWhitelisted = WhitelistCheck.isStickerPackWhitelistedInWhatsAppSmb(StickerServerActivity.this, identifier);
                if(isConsumerWhitelisted||isSmbWhitelisted){
                    final String packageName;
                    if (!isConsumerWhitelisted){
                        packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
                    }else if (!isSmbWhitelisted){
                        packageName = WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME;
                    }else{
                        Toast.makeText(StickerServerActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                        return;
                    }
                    launchIntentToAddPackToSpecificPackage(identifier, packname, packageName);
                } else {
                    launchIntentToAddPackToChooser(identifier, packname);
                }
            } else {
                Toast.makeText(StickerServerActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            Log.e(StickerServerActivity.TAG, "error adding sticker pack to WhatsApp", e);
            Toast.makeText(StickerServerActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps the add intent in a system chooser titled with the add_to_whatsapp string. If nothing
     * can handle it, ActivityNotFoundException leads to the error toast; otherwise the outcome
     * arrives in onActivityResult under ADD_PACK.
     */
    private void launchIntentToAddPackToChooser(String stickerPackIdentifier, String packname) {
        final Intent intent = createIntentToAddStickerPack(stickerPackIdentifier, packname);
        try {
            startActivityForResult(Intent.createChooser(intent, StickerServerActivity.this.getString(R.string.add_to_whatsapp)), ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(StickerServerActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the same intent, but setPackage limits resolution to that one app; if it has no
     * matching activity, the error toast is shown.
     */
    private void launchIntentToAddPackToSpecificPackage(String stickerPackIdentifier, String packname, String packageName) {
        Intent intent = createIntentToAddStickerPack(stickerPackIdentifier, packname);
        intent.setPackage(packageName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(StickerServerActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the enable-sticker-pack action carrying the pack identifier, its display name and
     * this app's content provider authority, under which the receiver is to look up the pack.
     */
    private Intent createIntentToAddStickerPack(String stickerPackIdentifier, String packname) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPackIdentifier);
        intent.putExtra("sticker_pack_authority", "com.telrania.whatsapp.stickerappsmaker.Server.StickerContentProviderOnline");
        intent.putExtra("sticker_pack_name", packname);
        return intent;
    }




    // Custom Methods
    public static String getEmojiByUnicode(int unicode){
        // Character.toChars gives two chars for code points above 0xFFFF, so 0x1F60A yields a
        // String of length 2 that holds a surrogate pair.
        return new String(Character.toChars(unicode));
    }



    /**
     * Dialog shown when an add comes back cancelled with no data. OK dismisses it, and the neutral
     * button opens the store page for whichever WhatsApp apps are installed. The empty public
     * constructor lets the framework recreate the fragment.
     */
    public static final class StickerPackNotAddedMessageFragment extends DialogFragment {
        public StickerPackNotAddedMessageFragment() {
        }
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.add_pack_fail_prompt_update_whatsapp)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dismiss())
                    .setNeutralButton(R.string.add_pack_fail_prompt_update_play_link, (dialogInterface, i) -> launchWhatsAppPlayStorePage())
                    .create();
        }

        /**
         * Does nothing while the fragment is detached, since getActivity is null then. With both
         * apps installed it opens the developer listing, with one it opens that app's page, and
         * with none it returns without launching anything.
         */
        private void launchWhatsAppPlayStorePage() {
            if (getActivity() != null) {
                final PackageManager packageManager = getActivity().getPackageManager();
                boolean isOfficialWhatsAppInstalled = WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, packageManager);
                boolean isSmbWhatsAppInstalled = WhitelistCheck.isPackageInstalled(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME, packageManager);
                final String url;
                if (isOfficialWhatsAppInstalled && isSmbWhatsAppInstalled) {
                     url = "https://play.google.com/store/apps/developer?id=WhatsApp+Inc.";
                } else if (isOfficialWhatsAppInstalled) {
                    url = "http://play.google.com/store/apps/details?id=" + WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
                } else if (isSmbWhatsAppInstalled){
                    url = "http://play.google.com/store/apps/details?id=" + WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME;
                }else {
                    return;
                }
                launchPlayStoreWithUri(url);
            }
        }

        /**
         * Limits the view intent to the Play Store package; if that app is absent,
         * ActivityNotFoundException leads to a toast instead.
         */
        private void launchPlayStoreWithUri(String url){
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setPackage("com.android.vending");
            try{
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                Toast.makeText(getActivity(), R.string.cannot_find_play_store, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * One row per pack, holding its name, a horizontal strip of its stickers and an add icon.
     */
    private class RvStickerPackAdapter extends RecyclerView.Adapter<RvStickerPackAdapter.ViewHolder>{

        class ViewHolder extends RecyclerView.ViewHolder
        {
            private RecyclerView mItemRv;
            private ImageView mItemAddIv;
            private TextView mPackName;
            ViewHolder(View itemView) {
                super(itemView);
                mItemRv=itemView.findViewById(R.id.item_rv_sticker);
                mItemAddIv=itemView.findViewById(R.id.item_iv_add_sticker);
                mPackName=itemView.findViewById(R.id.sticker_pack_name);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemview=getLayoutInflater().inflate(R.layout.item_recycler_sticker,parent,false);
            return new ViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Each bind installs a new strip adapter fixed to this row's pack index, so a
                // recycled row stops showing the pack it held before.
                holder.mItemRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                holder.mPackName.setText(stickerPackList.get(holder.getAdapterPosition()).name);
                holder.mItemRv.setAdapter(new RvStickersAdapter(holder.getAdapterPosition()));
                holder.mItemAddIv.setOnClickListener(view ->
                {
                    // The pack's own name is sent, as the detail button does. The position is
                    // read when the click happens.
                    addStickerPackToWhatsApp(stickerPackList.get(holder.getAdapterPosition()).identifier,stickerPackList.get(holder.getAdapterPosition()).name);
                    Log.i("stickerpackidentifier +",String.valueOf(holder.getAdapterPosition()+1));
                });

                // Switches the add icon's background when WhitelistCheckOnline.isWhitelisted
                // returns true for this pack's identifier, and clears it otherwise.
                if(WhitelistCheckOnline.isWhitelisted(StickerServerActivity.this,stickerPackList.get(holder.getAdapterPosition()).identifier)){
                    holder.mItemAddIv.setBackgroundResource(R.drawable.sticker_3rdparty_added);
                }else{
                    holder.mItemAddIv.setBackgroundResource(0);
                }

        }

        @Override
        public int getItemCount() {
            return stickerPackList.size();
        }
    }

    /**
     * Horizontal strip for one pack. position is that pack's index in stickerPackList, fixed when
     * the row was bound, not a sticker index, so a tap on any sticker opens the same pack.
     */
    private class RvStickersAdapter extends RecyclerView.Adapter<RvStickersAdapter.ViewHolder>{

        private int position;
        RvStickersAdapter(int i)
        {
            position=i;
        }
        class ViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView mItemIv;
            ViewHolder(View itemView) {
                super(itemView);
                mItemIv=itemView.findViewById(R.id.item_sticker_iv);
                itemView.setOnClickListener(view ->
                    {
                        // The toast shows the pack index, for example "RvClicked - 2" for the
                        // third pack.
                        Toast.makeText(mContext,"RvClicked - "+position,Toast.LENGTH_SHORT).show();
                        showStickerPackDetails(position);
                    });
            }
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemview=getLayoutInflater().inflate(R.layout.item_whatsappsticker,parent,false);
            return new ViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

                // this.position picks the pack, while the holder's position picks the path, so the
                // nth cell loads the nth entry of loadPaths(foldername).
                StickerPack pack=stickerPackList.get(this.position);
                // Rebuilds the subfolder name as "<name>_<identifier>", which equals the folder.
                String foldername=pack.name+"_"+pack.identifier;
                Picasso.get().load("file://"+mImageSaver.loadPaths(foldername).get(holder.getAdapterPosition())).placeholder(R.drawable.btn_add_text).into(holder.mItemIv);
        }

        @Override
        public int getItemCount() {
            // One cell per Sticker in the pack, so the tray file is not counted.
            return stickerPackList.get(position).getStickers().size();
        }
    }

    /**
     * Opens the detail panel for the pack at this list index. The added check receives the pack's
     * identifier, as the rows and the add button use it.
     */
    private void showStickerPackDetails(int position)
    {
        // Stored first so that the detail button's click handler targets this pack.
        selectedPosition=position;
        // Packs already reported as added get no detail button; onActivityResult also hides it
        // after a successful add.
        if(WhitelistCheckOnline.isWhitelisted(StickerServerActivity.this,stickerPackList.get(position).identifier)){
            mAddtoWhatsappButton.setVisibility(View.GONE);
        }else{
            mAddtoWhatsappButton.setVisibility(View.VISIBLE);
        }
        // Replaces the pack list with the detail panel; onBackPressed reverses these two
        // visibility changes.
        mStickerDetailRv.setAdapter(new RvStickerDetailsAdapter(position));
        mRvStickerMain.setVisibility(View.GONE);
        mStickerPackDetailLl.setVisibility(View.VISIBLE);
    }
    /**
     * Grid of one pack's stickers inside the detail panel, loaded the same way as the strip but
     * with the detail cell layout and no click handler.
     */
    private class RvStickerDetailsAdapter extends RecyclerView.Adapter<RvStickerDetailsAdapter.ViewHolder>{

        private int position;
        RvStickerDetailsAdapter(int i)
        {
            position=i;
        }
        class ViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView mItemIv;
            ViewHolder(View itemView) {
                super(itemView);
                mItemIv=itemView.findViewById(R.id.item_sticker_iv);
            }
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemview=getLayoutInflater().inflate(R.layout.item_whatsappsticker_detail,parent,false);
            return new ViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            StickerPack pack=stickerPackList.get(this.position);
            String foldername=pack.name+"_"+pack.identifier;
            Picasso.get().load("file://" +mImageSaver.loadPaths(foldername).get(holder.getAdapterPosition())).placeholder(R.drawable.btn_add_text).into(holder.mItemIv);
        }

        @Override
        public int getItemCount() {
            return stickerPackList.get(position).getStickers().size();
        }
    }

    /**
     * While the detail panel is open, back returns to the pack list instead of finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(mStickerPackDetailLl.getVisibility()==View.VISIBLE)
        {
            mRvStickerMain.setVisibility(View.VISIBLE);
            mStickerPackDetailLl.setVisibility(View.GONE);
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results of the add intents started with ADD_PACK are handled here.
        if(requestCode==ADD_PACK)
        {
            // A cancel with data may carry the receiver's validation error, which is only logged;
            // a cancel without data shows the update prompt dialog.
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Log.e(TAG, "Validation failed:" + validationError);
                    }
                } else {
                    new StickerPackNotAddedMessageFragment().show(getSupportFragmentManager(), "sticker_pack_not_added");
                }

            }
            else if(resultCode==RESULT_OK)
            {
                // A new adapter rebinds every row, so each add icon's background is worked out
                // again from WhitelistCheckOnline; the detail panel's button is hidden as well.
                mRvStickerMain.setAdapter(new RvStickerPackAdapter());
                mAddtoWhatsappButton.setVisibility(View.GONE);
            }

        }
    }
}
