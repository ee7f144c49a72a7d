package com.telrania.whatsapp.stickerappsmaker;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

import static com.telrania.whatsapp.stickerappsmaker.TestApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStub.start();
    }

    @Test
    public void startsThroughMyApplicationAndBindsItsViews() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof TestApplication);
        assertNotNull(activity.mRvBanner);
        assertNotNull(activity.mRootView);
        assertNotNull(activity.mTxtMoreApps);
        assertNotNull(activity.mAnimScale);
        assertEquals(View.GONE, activity.mSplashImage.getVisibility());
        waitFor(() -> activity.mRvBanner.getAdapter() != null && activity.mRvBanner.getAdapter().getItemCount() == 2);
    }
}
