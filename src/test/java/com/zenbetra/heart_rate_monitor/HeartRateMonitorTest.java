/*
 * Starts the launcher activity under Robolectric and checks its first screen and the More apps
 * tab. The first test expects the measure fragment, its list and the shared store to exist after
 * setup. The second taps each More apps button and follows the started intent into
 * MyWebViewActivity.
 */
package com.zenbetra.heart_rate_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jha.heartrate.R;

@RunWith(RobolectricTestRunner.class)
public class HeartRateMonitorTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own activity.
     */
    private final HeartRateMonitor mActivity = Robolectric.setupActivity(HeartRateMonitor.class);

    /** The store lives as long as the app's process, and each test stands for a new process. */
    @After
    public void forgetTheStore() {
        MeasureFragment.mDBAdapter = null;
    }

    @Test
    public void startShowsTheMeasureScreen() {
        assertNotNull(HeartRateMonitor.mPointer);
        assertTrue(mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_fl) instanceof MeasureFragment);
        assertNotNull(mActivity.findViewById(R.id.bpm_lv));
        assertNotNull(MeasureFragment.mDBAdapter);
    }

    @Test
    public void moreAppsButtonsOpenTheirStorePages() {
        mActivity.findViewById(R.id.more_tab_bt).performClick();
        // The tab swap is committed later, so the main looper runs until idle before the new
        // screen is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is found through the parent of its first button, so the test needs no id for
        // the grid itself.
        ViewGroup grid = (ViewGroup) mActivity.findViewById(R.id.ImageButton01).getParent();

        // Twelve buttons, each with an image and each starting MyWebViewActivity; the set rejects
        // a page already seen, so two buttons sharing a page fail the test.
        assertEquals(12, grid.getChildCount());
        Set<String> sites = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            ImageButton button = (ImageButton) grid.getChildAt(i);
            assertNotNull(button.getDrawable());
            button.performClick();

            Intent started = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(MyWebViewActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(MyWebViewActivity.mSite.startsWith("http://apk.91.com/Soft/Android/"));
            assertTrue("each button opens its own page", sites.add(MyWebViewActivity.mSite));
            // The web screen is built from the very intent the button started, and its WebView
            // must have loaded the mSite that the click set.
            MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, started)
                    .setup().get();
            WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content))
                    .getChildAt(0);
            assertEquals(MyWebViewActivity.mSite, shadowOf(webView).getLastLoadedUrl());
        }
    }
}
