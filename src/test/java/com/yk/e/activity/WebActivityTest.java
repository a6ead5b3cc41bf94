/*
 * Checks WebActivity's title, progress and reload controls, and that WebActivity and GameActivity
 * both route the same special links through their WebViewClient. The helper handleLink registers a
 * resolver entry so that an ACTION_VIEW intent for a URL resolves as if an app were installed.
 * checkLinks clears tools.AdCache.adInfoMap first, so any ad found after the APK link was put
 * there by the activity.
 */
package com.yk.e.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowResolveInfo;

import app.model.AdRecord;
import model.AdInfo;
import tools.AdCache;
import tools.ResUtils;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /** Lets an app answer the link, as an installed app would. */
    static void handleLink(String url) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)), ShadowResolveInfo.newResolveInfo("Demo", "demo.app", "demo.app.Link"));
    }

    @Test
    public void showsThePageTitleProgressAndReloads() {
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://ads.test/land")).setup().get();
        assertEquals("http://ads.test/land", shadowOf(a.webView).getLastLoadedUrl());
        // A title equal to the page URL is replaced by a fixed text, while a real title such as
        // "Shop" is shown as it is.
        shadowOf(a.webView).getWebChromeClient().onReceivedTitle(a.webView, "http://ads.test/land");
        assertEquals("\u52a0\u8f7d\u4e2d", a.titleView.getText().toString());
        shadowOf(a.webView).getWebChromeClient().onReceivedTitle(a.webView, "Shop");
        assertEquals("Shop", a.titleView.getText().toString());
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 70);
        assertEquals(70, a.progressBar.getProgress());
        a.findViewById(ResUtils.getViewId(a, "main_btn_web_reload")).performClick();
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
    }

    @Test
    public void bothWebPagesOpenApkTelAndDeepLinks() {
        AdInfo ad = new AdInfo();
        AdCache.adInfoMap.put("links", ad);
        // Both caches get the same ad under "links", so checkLinks finds that ad whichever cache
        // each activity reads.
        app.util.AdCache.BANNER_LAYOUT_CACHE.put("links", new AdRecord(ad, null));
        Intent start = new Intent().putExtra("adID", "links").putExtra("url", "http://ads.test/");
        handleLink("demo://open");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, start).setup().get();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, start).setup().get();
        checkLinks(web, web.webView, ad);
        checkLinks(game, game.webView, ad);
    }

    static void checkLinks(Activity a, WebView w, AdInfo ad) {
        WebViewClient client = shadowOf(w).getWebViewClient();
        ShadowActivity started = shadowOf(a);
        AdCache.adInfoMap.clear();
        // The APK link is consumed and opens AppDetailActivity with the URL. The activity stores
        // its ad back in adInfoMap under the id it passes as adID.
        assertTrue(client.shouldOverrideUrlLoading(w, "http://ads.test/app.apk"));
        Intent detail = started.getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://ads.test/app.apk", detail.getStringExtra("apkUrl"));
        assertSame(ad, AdCache.adInfoMap.get(detail.getStringExtra("adID")));

        // A tel: link is consumed and passed to ACTION_CALL with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(w, "tel:10086"));
        Intent call = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // A custom-scheme link that an app can handle is consumed and started as a view of that
        // URI.
        assertTrue(client.shouldOverrideUrlLoading(w, "demo://open"));
        assertEquals("demo://open", started.getNextStartedActivity().getDataString());
    }
}
