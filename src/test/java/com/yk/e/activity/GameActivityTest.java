/*
 * Opens GameActivity for an ad kept in app.util.AdCache.BANNER_LAYOUT_CACHE and a URL, then checks
 * the web view load, the progress bar, the draggable floating button with its menu, and the back
 * button. The helper touch sends events at y 10, so only x varies. A down and up at the same x
 * opens the menu, while an up after a 50 px move does not.
 */
package com.yk.e.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.AdRecord;
import app.util.AdCache;
import model.AdInfo;
import tools.ResUtils;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Times and meta state are 0, and only the action and x matter to the checks.
     */
    static void touch(View v, int action, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void loadsTheBannerUrlWithAFloatingMenu() {
        AdInfo ad = new AdInfo();
        AdCache.BANNER_LAYOUT_CACHE.put("game", new AdRecord(ad, null));
        GameActivity a = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("adID", "game").putExtra("url", "http://ads.test/game")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity must take the very AdInfo held by the cached AdRecord for this adID.
        assertSame(ad, a.adInfo);
        assertEquals("http://ads.test/game", shadowOf(a.webView).getLastLoadedUrl());
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 40);
        assertEquals(40, a.progressBar.getProgress());

        // a drag moves the button, which snaps to the nearest (left) edge; no menu
        touch(a.floatView, MotionEvent.ACTION_DOWN, 10);
        touch(a.floatView, MotionEvent.ACTION_MOVE, 60);
        assertEquals(50, a.floatView.getX(), 0.1);
        touch(a.floatView, MotionEvent.ACTION_UP, 60);
        // On release the button snaps back to x 0, the nearer edge, and the drag leaves the menu
        // hidden.
        assertEquals(0, a.floatView.getX(), 0.1);
        assertEquals(View.GONE, a.menuView.getVisibility());
        // a tap opens the menu, a tap on it closes it
        touch(a.floatView, MotionEvent.ACTION_DOWN, 10);
        touch(a.floatView, MotionEvent.ACTION_UP, 10);
        assertEquals(View.VISIBLE, a.menuView.getVisibility());
        a.menuView.performClick();
        assertEquals(View.GONE, a.menuView.getVisibility());

        View back = a.findViewById(ResUtils.getViewId(a, "main_btn_game_back"));
        // Back calls goBack while the web view can go back, and only finishes the activity once it
        // cannot.
        shadowOf(a.webView).setCanGoBack(true);
        back.performClick();
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        shadowOf(a.webView).setCanGoBack(false);
        back.performClick();
        assertTrue(a.isFinishing());
    }
}
