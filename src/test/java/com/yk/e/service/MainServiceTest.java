/*
 * Starts MainService with an APK URL on the StubServer and follows the download through to the
 * install screen. The URL sits in downloadingUrls from the start command until the download ends,
 * and the test runs the main looper until it leaves. The file at the download path must then be
 * non-empty, and an install intent with the APK MIME type must point at /download/ plus that file
 * name.
 */
package com.yk.e.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import testutil.Host;
import tools.AdCache;
import tools.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    @Test
    public void downloadsTheApkAndInstallsIt() throws Exception {
        Host.init();
        String url = Host.server().base + "media/app.apk";
        Application app = RuntimeEnvironment.getApplication();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1 on the test thread, so
        // the URL is already marked as downloading when the next line checks it.
        Robolectric.buildService(MainService.class, new Intent().putExtra("apkUrl", url)).create().startCommand(0, 1);
        assertTrue(AdCache.downloadingUrls.containsKey(url));
        assertTrue(Host.waitFor(() -> !AdCache.downloadingUrls.containsKey(url), 5000));
        File file = new File(FileUtils.getDownloadPath(app, url));
        assertTrue(file.length() > 0);
        // The install activity is started from the service, so it is read from the application's
        // shadow rather than from an activity.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("/download/" + file.getName(), install.getData().getPath());
    }
}
