/*
 * Shows a reward page in RewardWebActivity with a 5 second countdown, and checks that the loading
 * view gives way to the close button once the page finishes. Calls is a listener also used by
 * BaseVideoActivityTest that only counts click, close and video-complete callbacks.
 */
package com.yk.e.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listener.AdListener;
import model.AdInfo;
import testutil.Host;
import tools.AdCache;

@RunWith(RobolectricTestRunner.class)
public class RewardWebActivityTest {
    /** Counts what the ad screens report. */
    static final class Calls implements AdListener {
        /**
         * Nothing resets these counters, so each test builds its own Calls.
         */
        int click, close, complete;

        public void onAdClick() { click++; }

        public void onAdClose() { close++; }

        public void onVideoComplete() { complete++; }
    }

    @Test
    public void loadsThePageCountsDownAndCloses() throws Exception {
        AdInfo ad = new AdInfo();
        ad.targetUrl = Host.server().base + "media/page.html";
        ad.countdown = 5;
        Calls calls = new Calls();
        AdCache.adInfoMap.put("reward", ad);
        AdCache.adListenerMap.put("reward", calls);
        RewardWebActivity a = Robolectric.buildActivity(RewardWebActivity.class,
                new Intent().putExtra("adID", "reward")).setup().get();
        assertEquals(ad.targetUrl, shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        assertEquals(View.GONE, a.closeView.getVisibility());
        // The page finish is fired by hand through the shadow's client, and that alone must hide
        // the loading view and show the close button.
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, ad.targetUrl);
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertEquals(View.VISIBLE, a.closeView.getVisibility());
        // Runs the main looper until one second has been counted off the 5, shown as "4".
        assertTrue(Host.waitFor(() -> "4".equals(a.countdownView.getText().toString()), 3000));
        // Close is pressed before the countdown ends, and it still reports one close and finishes
        // the activity.
        a.closeView.performClick();
        assertEquals(1, calls.close);
        assertTrue(a.isFinishing());
    }
}
