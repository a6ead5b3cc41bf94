/*
 * Robolectric tests of the splash ad against the local Host server: the full launcher path through
 * SplashActivity, a SplashAd loaded into a plain activity, and its failure cases. setUp points
 * AdRequest at the server, fixes the ad id to "321", and clears SplashConfig's package and
 * resource and AdCache.adInfoMap, so each test starts with nothing stored. Listener calls are
 * collected as strings by Recorder, so the order of show, click, skip and close can be asserted as
 * one list.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.e.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.SplashLoader;
import app.support.ApiConfig;
import app.support.util.AppSettings;
import app.util.AdRequest;
import cn.dorrivio.vod.MainActivity;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.SplashActivity;
import testutil.Host;
import tools.AdCache;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * The server's base url; the concatenations below rely on it ending in a slash.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        Host.init();
        base = Host.server().base;
        // Ad requests go to the local server; the failure test later swaps in a closed port and
        // then restores this value.
        AdRequest.serverUrl = base;
        SplashConfig.adId = "321";
        SplashConfig.packageName = null;
        SplashConfig.resourceUrl = null;
        // Cleared because an earlier load's answer fills this map, as the last wait of the failure
        // test shows.
        AdCache.adInfoMap.clear();
    }

    /** Job 2 from the launcher, nothing stored: the answer's image is downloaded and shown, "skip N" counts down, the app goes on. */
    @Test
    public void splashAdCountsDownThenMainActivity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.permissions);
        AppSettings.Ad.enabled = true;
        // The default domain is the local base, Base64-encoded with NO_WRAP, so the launcher's
        // config requests reach the test server.
        ApiConfig.defaultDomain = Base64.encodeToString(base.getBytes(), Base64.NO_WRAP);

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String skip = activity.getString(R.string.main_skip);
        // The skip view exists only once the ad is laid out, so it is polled for up to 5 seconds.
        assertTrue(Host.waitFor(() -> activity.findViewById(R.id.main_txt_skip) != null, 5000));
        TextView skipView = activity.findViewById(R.id.main_txt_skip);
        // Read from SplashConfig instead of hard-coded; with 5 seconds the text must read "skip 5"
        // first and then "skip 4" within 3 seconds, where "skip" is the main_skip string.
        int seconds = SplashConfig.countdownSeconds;
        assertEquals(skip + " " + seconds, skipView.getText().toString());
        ImageView image = activity.findViewById(R.id.main_img_splash);
        assertTrue(Host.waitFor(() -> skipView.getText().toString().equals(skip + " " + (seconds - 1)), 3000));
        // The drawable is set only after the image from the answer has been downloaded and
        // decoded, so it is waited for as well.
        assertTrue(Host.waitFor(() -> image.getDrawable() != null, 3000));

        // Waits up to 20 seconds for the countdown to run out and the activity to move on.
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the run, SplashConfig holds 5 seconds and the resource url under the base's media
        // path, as the load set them.
        assertEquals(5, SplashConfig.countdownSeconds);
        assertEquals(base + "media/splash.png", SplashConfig.resourceUrl);
    }

    /** A tap reports the click and opens the landing page; skip closes at once. */
    @Test
    public void tapOpensLandingPageAndSkipCloses() throws Exception {
        Recorder events = new Recorder();
        SplashAd ad = load(events);
        // load returns at once and show arrives only after the asynchronous load, hence the wait.
        assertTrue(Host.waitFor(() -> events.contains("show"), 5000));

        // Checked with no wait: the WebActivity start happens inside performClick.
        ad.splashView.performClick();
        Intent page = shadowOf(ad.activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("321", page.getStringExtra("adID"));
        // The landing page is media/page.html, not the image, so the url extra is the ad's page
        // rather than its resource.
        assertEquals(base + "media/page.html", page.getStringExtra("url"));

        ad.adSkip.performClick();
        // One skip click yields skip and then close, after the earlier show and click, and leaves
        // the countdown timer null.
        assertEquals(Arrays.asList("show", "click", "skip", "close"), events);
        assertNull(ad.timer);
    }

    /** An installed package, a failed request and a missing resource each fail the ad. */
    @Test
    public void installedPackageFailedRequestAndMissingResourceFail() throws Exception {
        Recorder events = new Recorder();
        SplashConfig.packageName = "com.example.splashgame";
        PackageInfo installed = new PackageInfo();
        installed.packageName = SplashConfig.packageName;
        // Robolectric's package manager is told this package is installed, so the ad's installed
        // check matches it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        SplashAd ad = load(events);
        // The installed case fails before any request: the list already holds exactly one failure
        // with the main_app_exist text, and nothing was added to the container.
        assertEquals(Arrays.asList("failed " + ad.activity.getString(R.string.main_app_exist)), events);
        assertEquals(0, ad.adContainer.getChildCount());

        events.clear();
        SplashConfig.packageName = null;
        // A ServerSocket on port 0 takes a free port; closing it at the end of the try block
        // leaves that port with nothing listening, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            AdRequest.serverUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        SplashAd failed = load(events);
        // That failure is asynchronous, so it is polled for; only the "failed " prefix is checked,
        // not the message.
        assertTrue(Host.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("failed ")), 10000));
        // A failed request must not leave a countdown timer behind.
        assertNull(failed.timer);

        events.clear();
        AdRequest.serverUrl = base;
        // A resource the load cannot fetch: the request succeeds, but loading the resource fails
        // with the main_load_fail text.
        SplashConfig.resourceUrl = base + "media/none.png";
        load(events);
        String loadFail = RuntimeEnvironment.getApplication().getString(R.string.main_load_fail);
        assertTrue(Host.waitFor(() -> events.contains("failed " + loadFail), 10000));
        // the answer saves the settings: it comes before the next test's
        assertTrue(Host.waitFor(() -> AdCache.adInfoMap.containsKey("321"), 10000));
    }

    /**
     * Builds a plain activity whose content is a FrameLayout container, makes its window
     * app-visible, and drains the main looper before loading, so the ad attaches to a shown
     * window.
     */
    private SplashAd load(Recorder events) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The window manager's part: Robolectric's window is not app-visible until told so.
        ReflectionHelpers.callInstanceMethod(container.getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs whatever the visibility change posted before the ad starts loading.
        shadowOf(Looper.getMainLooper()).idle();
        SplashAd ad = new SplashAd();
        ad.load(activity, container, events);
        return ad;
    }

    /**
     * Each listener call is appended as a string; onAdFailed includes its message, so tests can
     * match the exact failure text.
     */
    private static final class Recorder extends ArrayList<String> implements SplashLoader.Listener {
        public void onAdFailed(String message) { add("failed " + message); }
        public void onAdLoaded() { add("loaded"); }
        public void onAdShow() { add("show"); }
        public void onAdClick() { add("click"); }
        public void onAdSkip() { add("skip"); }
        public void onAdTimeOver() { add("timeover"); }
        public void onAdClose() { add("close"); }
    }
}
