/*
 * Robolectric test that builds an AdContext by hand and clicks it through AdClickListener. It
 * checks three effects: the listener sees exactly one onAdClick; AdCache.BANNER_LAYOUT_CACHE holds
 * the same adData and adParams under the ad id; and the next started activity is GameActivity,
 * with the ad id and url as extras.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yk.e.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listener.AdListener;
import app.util.AdCache;
import model.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class AdClickListenerTest {
    /** Job 5: a banner click reports onAdClick, caches the record by ad id and opens GameActivity. */
    @Test
    public void bannerClickOpensGameActivity() {
        // Records listener calls in order, so the single-element assertion also proves that
        // onAdClose and onVideoComplete were not called.
        List<String> events = new ArrayList<>();
        AdContext ad = new AdContext();
        ad.activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.adData = new AdInfo();
        ad.adData.adId = "banner-7";
        // The url is only compared as the "url" extra; Robolectric records the started activity
        // without launching it, so the url is never fetched.
        ad.adData.url = "http://127.0.0.1:1/game.html";
        ad.adParams = Collections.singletonMap("slot", "home");
        ad.listener = new AdListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
        };

        new AdClickListener(ad).onClick(new View(ad.activity));

        assertEquals(Collections.singletonList("click"), events);
        // assertSame rather than assertEquals: the cache must hold the very objects from the
        // context, not equal copies.
        assertSame(ad.adData, AdCache.BANNER_LAYOUT_CACHE.get("banner-7").adData);
        assertSame(ad.adParams, AdCache.BANNER_LAYOUT_CACHE.get("banner-7").adParams);
        Intent intent = shadowOf(ad.activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("banner-7", intent.getStringExtra("adID"));
        assertEquals(ad.adData.url, intent.getStringExtra("url"));
    }
}
