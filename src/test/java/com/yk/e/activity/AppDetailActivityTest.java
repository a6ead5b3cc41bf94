/*
 * Opens AppDetailActivity for an ad whose image is on the StubServer, together with an APK URL,
 * then clicks the download button once for each app state: not downloading, downloading,
 * downloaded and installed. Each state builds on the one before it, so the installed case still
 * has the downloaded file, and the launcher must take priority over it. Host.init first clears
 * FileProvider's cached roots and the downloader map.
 */
package com.yk.e.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.yk.e.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import model.AdInfo;
import testutil.Host;
import tools.AdCache;
import tools.FileUtils;
import tools.ResUtils;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    @Test
    public void showsTheImageAndTheDownloadButtonGoesByTheAppsState() throws Exception {
        Host.init();
        AdInfo ad = new AdInfo();
        ad.imageUrl = Host.server().base + "media/image.png";
        ad.packageName = "demo.game";
        AdCache.adInfoMap.put("detail", ad);
        String apk = Host.server().base + "media/app.apk";
        // Cleared so that an entry for this URL left by another test does not make the first click
        // report a running download.
        AdCache.downloadingUrls.clear();
        AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent().putExtra("adID", "detail").putExtra("apkUrl", apk)).setup().get();
        // The image loads from the server in the background, so the main looper is run until the
        // view turns visible.
        assertTrue(Host.waitFor(() -> a.imageView.getVisibility() == View.VISIBLE, 5000));
        assertNotNull(a.backgroundView.getBackground());
        View download = a.findViewById(ResUtils.getViewId(a, "main_btn_app_detail_download"));

        download.performClick();
        // With no file and no running download, the click starts MainService with the APK URL and
        // shows the start toast.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        assertEquals(apk, service.getStringExtra("apkUrl"));
        assertEquals(ResUtils.getString(a, "main_start_downLoad"), ShadowToast.getTextOfLatestToast());

        // Marking the URL as downloading makes the next click only show the already-started toast.
        AdCache.downloadingUrls.put(apk, true);
        download.performClick();
        assertEquals(ResUtils.getString(a, "main_has_start_downLoad"), ShadowToast.getTextOfLatestToast());
        AdCache.downloadingUrls.clear();

        // An empty file at the download path is enough for the click to start an activity whose
        // data path is /download/ followed by the file name.
        File file = new File(FileUtils.getDownloadPath(a, apk));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        download.performClick();
        assertEquals("/download/" + file.getName(), shadowOf(a).getNextStartedActivity().getData().getPath());

        // A launcher activity registered for demo.game makes the package resolve as installed, and
        // the click then starts that activity even though the file still exists.
        ComponentName launcher = new ComponentName("demo.game", "demo.game.Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        download.performClick();
        assertEquals(launcher, shadowOf(a).getNextStartedActivity().getComponent());

        a.findViewById(ResUtils.getViewId(a, "main_btn_app_detail_close")).performClick();
        assertTrue(a.isFinishing());
    }
}
