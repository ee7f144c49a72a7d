/*
 * Boots MainActivity under Robolectric with native graphics, with the backend stub started first.
 * It waits until the banner list holds rows, prints the visible view tree as indented text, and
 * draws the whole window into a PNG file.
 */
package com.telrania.whatsapp.stickerappsmaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendStub;

import static com.telrania.whatsapp.stickerappsmaker.TestApplication.waitFor;

/**
 * The start: MyApplication, then the launcher MainActivity, against the backend stand-in. Prints
 * the visible screen and writes target/screenshot.png. Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        BackendStub.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dump and the picture are taken only after at least one banner row is laid out;
        // waitFor fails the test if that has not happened after its 500 rounds.
        waitFor(() -> activity.mRvBanner.getChildCount() > 0);
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        // The bitmap has the decor view's laid-out size, at 4 bytes a pixel with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, such as a Button, also gets its text printed in quotes after the
        // class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            // Each level of children is indented two more spaces than its parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
