/*
 * Carries a pack's eight text fields and its sticker list, and parcels them so a list of packs can
 * travel in an Intent extra, as StickerPackListActivity receives it. The provider reads the public
 * fields for metadata rows and getStickers for sticker rows, and StickerPackValidator checks the
 * same fields. The public constructor does not set the sticker list, so a pack built that way has
 * null stickers until setStickers runs.
 */
package com.telrania.whatsapp.stickerappsmaker.Whatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A pack as WhatsApp reads it through the content provider, with its stickers.
 */
public class StickerPack implements Parcelable {
    public final String identifier;
    public final String name;
    public final String publisher;
    public final String trayImageFile;
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    /**
     * Not final and not set by the public constructor; it stays null until setStickers or the
     * parcel constructor assigns it.
     */
    private List<Sticker> stickers;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    private StickerPack(Parcel in) {
        // The eight strings are read in exactly the order writeToParcel writes them, and the typed
        // sticker list is read after them; the call to the other constructor has to come first.
        this(in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString());
        stickers = in.createTypedArrayList(Sticker.CREATOR);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    /**
     * The list is stored as given, so later changes to it show through getStickers.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        // Stickers are written last, after the strings, which is where the parcel constructor
        // reads them.
        dest.writeTypedList(stickers);
    }
}
