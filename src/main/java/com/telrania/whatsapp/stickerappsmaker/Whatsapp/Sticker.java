/*
 * Holds a sticker's file name and emoji list and carries them as a Parcelable; CREATOR rebuilds a
 * sticker by reading the parcel in the order writeToParcel wrote it.
 */
package com.telrania.whatsapp.stickerappsmaker.Whatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker of a pack: its file name in the pack's folder and the emojis WhatsApp files it under.
 */
public class Sticker implements Parcelable {
    public final String imageFileName;
    public final List<String> emojis;

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    /**
     * Reads the name first and the emoji list second, the same order writeToParcel uses; changing
     * the order on one side only would misread the parcel.
     */
    private Sticker(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
    }
}
