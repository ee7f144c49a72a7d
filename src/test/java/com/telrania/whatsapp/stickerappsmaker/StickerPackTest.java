/*
 * Tests the pack layer from two sides: the validator's rules and the storage of packs. The
 * validator tests read each rule's failure from the text of the IllegalStateException it throws.
 * The storage test saves packs through ObjectSaver under numbered keys and reads them back one at
 * a time and through the loader. A small builder makes packs with a chosen number of stickers and
 * of emojis per sticker.
 */
package com.telrania.whatsapp.stickerappsmaker;

import android.content.Context;

import com.telrania.whatsapp.stickerappsmaker.Whatsapp.Sticker;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPack;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPackLoader;
import com.telrania.whatsapp.stickerappsmaker.Whatsapp.StickerPackValidator;
import com.telrania.whatsapp.stickerappsmaker.utils.ObjectSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The four trailing constructor arguments are empty strings. Stickers are named s0.webp,
     * s1.webp and so on, and each gets `emojis` copies of the same smiley.
     */
    private static StickerPack pack(String identifier, String name, String publisher, String tray, int stickers, int emojis) {
        StickerPack stickerPack = new StickerPack(identifier, name, publisher, tray, "", "", "", "");
        List<Sticker> list = new ArrayList<>();
        for (int i = 0; i < stickers; i++) {
            list.add(new Sticker("s" + i + ".webp", Collections.nCopies(emojis, "\uD83D\uDE0A")));
        }
        stickerPack.setStickers(list);
        return stickerPack;
    }

    private void assertBroken(StickerPack stickerPack, String rule) {
        try {
            StickerPackValidator.verifyStickerPackValidity(context, stickerPack);
            // fail throws AssertionError, not IllegalStateException, so the catch below does not
            // swallow it and a pack that passes makes the test fail.
            fail("valid: " + rule);
        } catch (IllegalStateException e) {
            // The message is also the assertion text, so a failure shows which message the
            // validator actually gave.
            assertTrue(e.getMessage(), e.getMessage().contains(rule));
        }
    }

    @Test
    public void validatorKeepsWhatsAppsPackRules() {
        // Builds a name of 129 characters, which the validator must reject.
        char[] longText = new char[129];
        Arrays.fill(longText, 'a');
        // The two accepted packs mark the edges: 3 stickers with 1 emoji each, and 30 stickers
        // with 3. The checks below step one past each edge (2 and 31 stickers, 0 and 4 emojis) or
        // leave a required field empty.
        StickerPackValidator.verifyStickerPackValidity(context, pack("1", "p", "me", "tray_Cuppy.png", 3, 1));
        StickerPackValidator.verifyStickerPackValidity(context, pack("1", "p", "me", "tray_Cuppy.png", 30, 3));
        assertBroken(pack("", "p", "me", "tray_Cuppy.png", 3, 1), "identifier");
        assertBroken(pack("1", new String(longText), "me", "tray_Cuppy.png", 3, 1), "name");
        assertBroken(pack("1", "p", "", "tray_Cuppy.png", 3, 1), "publisher");
        // An empty tray file name must fail the "tray image" rule.
        assertBroken(pack("1", "p", "me", "", 3, 1), "tray image");
        assertBroken(pack("1", "p", "me", "tray_Cuppy.png", 2, 1), "2 stickers");
        assertBroken(pack("1", "p", "me", "tray_Cuppy.png", 31, 1), "31 stickers");
        assertBroken(pack("1", "p", "me", "tray_Cuppy.png", 3, 0), "emojis");
        assertBroken(pack("1", "p", "me", "tray_Cuppy.png", 3, 4), "emojis");
    }

    @Test
    public void savedPacksComeBackInOrderUntilAKeyHoldsNothing() {
        ObjectSaver saver = new ObjectSaver();
        // With nothing saved yet, the loader returns an empty list and reading a key returns null.
        assertEquals(0, StickerPackLoader.fetchStickerPacks(context).size());
        assertNull(saver.RetriveObject("stickerpack1", context, "stickerpack1"));
        saver.SaveObject("stickerpack1", context, "stickerpack1", pack("1", "one", "me", "tray_Cuppy.png", 3, 2));
        saver.SaveObject("stickerpack2", context, "stickerpack2", pack("2", "two", "me", "tray_Cuppy.png", 4, 1));
        // No stickerpack3 is saved. The loader reads keys in order until one holds nothing, so it
        // stops after stickerpack2 and never reaches stickerpack4.
        saver.SaveObject("stickerpack4", context, "stickerpack4", pack("4", "four", "me", "tray_Cuppy.png", 3, 1));

        // Reading the pack back shows that the name, the tray, the third sticker's file name and
        // its two emojis all survive saving.
        StickerPack back = saver.RetriveObject("stickerpack1", context, "stickerpack1");
        assertEquals("one", back.name);
        assertEquals("tray_Cuppy.png", back.trayImageFile);
        assertEquals("s2.webp", back.getStickers().get(2).imageFileName);
        assertEquals(2, back.getStickers().get(2).emojis.size());
        List<StickerPack> loaded = StickerPackLoader.fetchStickerPacks(context);
        assertEquals(2, loaded.size());
        // Index 1 holds pack "two", so the loader keeps key order.
        assertEquals("two", loaded.get(1).name);
    }
}
