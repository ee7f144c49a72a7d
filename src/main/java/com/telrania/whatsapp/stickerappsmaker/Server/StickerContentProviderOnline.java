/*
 * Answers WhatsApp's queries for packs with metadata rows, sticker rows and opened sticker files.
 * Every call rebuilds the pack list through getStickerPacks. That method runs
 * StickerServerActivity.stickerOperation with a fresh NewImageSaver and keeps the packs that match
 * the identifier taken from the URI. MATCHER turns the URI path into a code, and that code picks
 * the branch in query, openAssetFile and getType. Only the static matcher lasts between calls, so
 * each request reflects what stickerOperation builds at that moment.
 */
package com.telrania.whatsapp.stickerappsmaker.Server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telrania.whatsapp.stickerappsmaker.Whatsapp.Sticker;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPack;
import com.telrania.whatsapp.stickerappsmaker.utils.NewImageSaver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves WhatsApp the packs StickerServerActivity lists, by WhatsApp's sticker provider contract.
 */
public class StickerContentProviderOnline extends ContentProvider {
    /**
     * WhatsApp reaches this provider by this authority, and WhitelistCheck sends the same value as
     * the authority parameter of its whitelist query.
     */
    public static final String AUTHORITY = "com.telrania.whatsapp.stickerappsmaker.Server.StickerContentProviderOnline";
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;
    /**
     * Paths that match no pattern give NO_MATCH (-1): query rejects them, openAssetFile returns
     * null and getType returns null.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA_CODE);
        // Each * matches exactly one path segment, so metadata/abc/def matches none of these
        // patterns.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS_CODE);
        // An asset URI carries two segments after the prefix: the pack identifier, then the
        // sticker file name.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET_CODE);
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up here, because every request builds its data on demand.
        return true;
    }

    /**
     * The packs StickerServerActivity lists, or only the one with this identifier when it is not null.
     */
    private List<StickerPack> getStickerPacks(String identifier) {
        List<StickerPack> stickerPackList = new ArrayList<>();
        // stickerOperation fills stickerPackList; the list is built anew on each call and nothing
        // is cached.
        StickerServerActivity.stickerOperation(new NewImageSaver(getContext()), stickerPackList);
        List<StickerPack> matching = new ArrayList<>();
        for (StickerPack stickerPack : stickerPackList) {
            // Matching uses equals, so it is exact and case-sensitive, and an unknown identifier
            // returns an empty list rather than failing.
            if (identifier == null || identifier.equals(stickerPack.identifier)) {
                matching.add(stickerPack);
            }
        }
        return matching;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int code = MATCHER.match(uri);
        if (code == METADATA_CODE || code == METADATA_CODE_FOR_SINGLE_PACK) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                    "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                    "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                    "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});
            // A bare metadata URI passes null and lists every pack; metadata/50 passes "50" and
            // lists only the packs whose identifier is 50.
            for (StickerPack pack : getStickerPacks(code == METADATA_CODE ? null : uri.getLastPathSegment())) {
                // Row values follow the column order above, and both store link columns are sent
                // as empty strings.
                cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile, "", "",
                        pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite});
            }
            return cursor;
        } else if (code == STICKERS_CODE) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            // For stickers/50 every sticker of pack 50 becomes a row; an unknown identifier gives
            // an empty cursor, not an error.
            for (StickerPack pack : getStickerPacks(uri.getLastPathSegment())) {
                for (Sticker sticker : pack.getStickers()) {
                    // The emojis are joined with commas, so a list of two emojis a and b becomes
                    // the single string a,b.
                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
            return cursor;
        }
        // Asset URIs also end up here, because query serves no files; those are read through
        // openAssetFile.
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // For stickers_asset/50/happy.webp the segments are stickers_asset, 50 and happy.webp, so
        // index 1 holds the identifier and index 2 the file name.
        if (MATCHER.match(uri) == STICKERS_ASSET_CODE) {
            for (StickerPack pack : getStickerPacks(segments.get(1))) {
                // The folder is the pack name and identifier joined by an underscore, so name
                // funny and identifier 50 give funny_50; the first pack whose file loads wins.
                File file = new NewImageSaver(getContext()).loadFile(pack.name + "_" + pack.identifier, segments.get(2));
                if (file != null) {
                    // The descriptor covers the whole file from offset 0 and leaves its length
                    // unknown.
                    return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                            0, AssetFileDescriptor.UNKNOWN_LENGTH);
                }
            }
        }
        // Null is returned for a URI that is not an asset URI, or when no matching pack has the
        // file.
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        final int code = MATCHER.match(uri);
        if (code == STICKERS_ASSET_CODE) {
            // Only a name ending in .png gives image/png; every other file name is reported as
            // image/webp.
            return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
        }
        // Metadata and stickers URIs share one directory MIME type built from the authority.
        return code == UriMatcher.NO_MATCH ? null : "vnd.android.cursor.dir/vnd." + AUTHORITY;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
