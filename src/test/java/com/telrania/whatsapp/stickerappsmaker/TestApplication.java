/*
 * Before MyApplication's own start, this Application registers with Robolectric every content
 * provider the app's manifest declares, by class name and authority, and puts SoLoader in test
 * mode. It also offers waitFor, which steps the main looper until a condition holds.
 */
package com.telrania.whatsapp.stickerappsmaker;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.facebook.soloader.SoLoader;
import com.telrania.whatsapp.stickerappsmaker.utils.MyApplication;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: what a device does before MyApplication.onCreate and Robolectric does not.
 */
public class TestApplication extends MyApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            // Looks up the app's own package with GET_PROVIDERS, then binds each declared provider
            // class to its authority so content URIs resolve during the tests.
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider((Class) Class.forName(provider.name), provider.authority);
            }
        } catch (Exception e) {
            // Any failure, such as a provider class that cannot be loaded, stops the application
            // from starting.
            throw new IllegalStateException(e);
        }
        // Set before super.onCreate, so it is in place before the app's own start runs.
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds. Each sleeps 20 ms of real time (10 s in all) and advances the main
        // looper 50 ms (25 s of looper time in all).
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
