package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.support.ApiConfig;
import app.support.util.AppDataStore;
import app.support.util.AppSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final AppDataStore store = AppDataStore.Companion.getInstance();
    private String base;
    /** The start config's retry delays, run on as the start waits. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        Host.init();
        base = Host.server().base;
        SPUtils.getInstance().clear(true);
        store.appConfig = store.extraConfig = null;
        store.advEntity = null;
        store.startBean = null;
        AppSettings.Ad.enabled = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.permissions);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String base64(String url) {
        return Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
    }

    /** Starts the app through the launcher intent and waits until it opens MainActivity. */
    private void startApp() throws Exception {
        ApiConfig.setBaseUrl(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(Host.waitFor(() -> {
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            return shadowOf(splash).peekNextStartedActivity() != null;
        }, 20000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 1: default domain saved, configs and start config stored, an empty ad slot filled from the saved one. */
    @Test
    public void launcherLoadsConfigsThenMainActivity() throws Exception {
        ApiConfig.defaultDomain = base64(base);
        SPUtils.getInstance().put("ad_vod", "{\"content\":[\"saved-vod\"]}");
        startApp();

        assertEquals(ApiConfig.defaultDomain, store.getSavedDomain());
        assertEquals(base, ApiConfig.getBaseUrl());
        assertEquals("1", store.appConfig.type);
        assertEquals("2", store.extraConfig.type);
        assertEquals(Collections.singletonList("saved-vod"), store.startBean.getAds().getVod().getContent());
        for (String slot : new String[] {"index", "cartoon", "sitcom", "vod", "searcher", "variety"}) {
            String content = slot.equals("vod") ? "saved-vod" : slot + "-1";
            assertEquals("{\"content\":[\"" + content + "\"]}", SPUtils.getInstance().getString("ad_" + slot));
        }
        assertEquals("{\"notice\":\"welcome\"}", SPUtils.getInstance().getString("app_setting"));
        assertTrue(Host.waitFor(() -> store.advEntity != null, 5000));
    }

    /** Default domain unreachable: a host with an unreachable domain and no list is passed over for a backup host's single domain, or the reachable entry of its list; with none, the app goes on. */
    @Test
    public void unreachableDefaultTakesBackupHostDomain() throws Exception {
        ApiConfig.defaultDomain = base64("http://127.0.0.1:9/");
        for (String config : new String[] {"domain/single.json", "domain/list.json"}) {
            SPUtils.getInstance().clear(true);
            ApiConfig.backupHosts = new String[] {base + "domain/down.json", base + config};
            startApp();
            assertEquals(config, base64(base), store.getSavedDomain());
            assertEquals(config, base, ApiConfig.getBaseUrl());
            assertEquals(config, "1", store.appConfig.type);
        }
        // no host has a domain: the configs and the start config fail, and the app still goes on
        SPUtils.getInstance().clear(true);
        store.appConfig = null;
        ApiConfig.backupHosts = new String[] {base + "none.json"};
        startApp();
        assertEquals(null, store.appConfig);
    }
}
