/*
 * Plays ads in BaseVideoActivity through Robolectric's media player shadow, counting what the
 * activity reports with a RewardWebActivityTest.Calls listener registered under the ad id "video".
 * The helper start registers a 3000 ms clip for the expected source, so the countdown begins at
 * "3", and checks which source the player was given. The first test streams from the StubServer,
 * toggles the volume and fires completion twice. The second plays a file already at the download
 * path, skips to the end page and tries each click type.
 */
package com.yk.e.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.yk.e.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import model.AdInfo;
import testutil.Host;
import tools.AdCache;
import tools.FileUtils;
import tools.ResUtils;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with zeroed counts.
     */
    final RewardWebActivityTest.Calls calls = new RewardWebActivityTest.Calls();

    BaseVideoActivity start(AdInfo ad, String source) {
        // The media player shadow needs media info for any source it is given, so the source is
        // registered with a 3000 ms duration before the activity is built.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AdCache.adInfoMap.put("video", ad);
        AdCache.adListenerMap.put("video", calls);
        BaseVideoActivity a = Robolectric.buildActivity(BaseVideoActivity.class,
                new Intent().putExtra("adID", "video")).setup().get();
        // Idles the main looper so that posted work runs before the data source is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The player must get the server URL when nothing is downloaded, and the local file path
        // when the file exists.
        assertEquals(DataSource.toDataSource(source), shadowOf(a.videoPlayer.mediaPlayer).getDataSource());
        return a;
    }

    /**
     * Each click on the voice view toggles the sound. The check reads the left-channel volume and
     * the resource the icon drawable was created from.
     */
    void assertVolume(BaseVideoActivity a, float volume, String icon) {
        a.voiceView.performClick();
        assertEquals(volume, shadowOf(a.videoPlayer.mediaPlayer).getLeftVolume(), 0);
        assertEquals(ResUtils.getId(a, icon, "drawable"), shadowOf(a.voiceView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playsTheVideoWithImagesVolumeAndEndsOnce() throws Exception {
        AdInfo ad = new AdInfo();
        ad.videoUrl = Host.server().base + "media/video.mp4";
        ad.imageUrl = Host.server().base + "media/image.png";
        ad.logoUrl = Host.server().base + "media/logo.png";
        BaseVideoActivity a = start(ad, ad.videoUrl);
        assertEquals("3", a.countdownView.getText().toString());
        assertTrue(Host.waitFor(() -> a.logoView.getVisibility() == View.VISIBLE
                && a.endCoverView.getDrawable() != null, 5000));
        // Three clicks give volume 0, then 1, then 0, each with the matching icon.
        assertVolume(a, 0F, "main_ico_no_voice");
        assertVolume(a, 1F, "main_ico_voice");
        assertVolume(a, 0F, "main_ico_no_voice");

        // Completion is fired twice, but onVideoComplete must be counted only once, and the end
        // page must be shown.
        shadowOf(a.videoPlayer.mediaPlayer).invokeCompletionListener();
        shadowOf(a.videoPlayer.mediaPlayer).invokeCompletionListener();
        assertEquals(1, calls.complete);
        assertEquals(View.VISIBLE, a.endPage.getVisibility());
        a.findViewById(ResUtils.getViewId(a, "main_btn_video_close")).performClick();
        assertEquals(1, calls.close);
        assertTrue(a.isFinishing());
    }

    @Test
    public void playsTheDownloadedFileSkipsAndClicksByType() throws Exception {
        AdInfo ad = new AdInfo();
        // This URL is never fetched. A file created at its download path makes start expect that
        // file path as the source.
        ad.videoUrl = "http://ads.test/clip.mp4";
        ad.fallbackUrl = "http://ads.test/fallback";
        // The first click uses the ad's clickType of 2, and later clicks set the activity's own
        // field directly to reach each branch.
        ad.clickType = 2;
        File file = new File(FileUtils.getDownloadPath(org.robolectric.RuntimeEnvironment.getApplication(), ad.videoUrl));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        BaseVideoActivity a = start(ad, file.getPath());
        a.findViewById(ResUtils.getViewId(a, "main_btn_video_skip")).performClick();
        assertEquals(View.VISIBLE, a.endPage.getVisibility());

        View click = a.findViewById(ResUtils.getViewId(a, "main_btn_video_end_click"));
        ad.targetUrl = "demo://none"; // no app takes the link: the fallback page
        click.performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ad.fallbackUrl, page.getStringExtra("url"));
        // Type 0 opens the targetUrl in a web page.
        a.clickType = 0;
        ad.targetUrl = "http://ads.test/land";
        click.performClick();
        assertEquals(ad.targetUrl, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        a.clickType = 1;
        ad.targetUrl = null; // MainService drops an empty url
        click.performClick();
        assertEquals(MainService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        a.clickType = 2;
        ad.targetUrl = "demo://video";
        WebActivityTest.handleLink(ad.targetUrl);
        click.performClick();
        assertEquals(ad.targetUrl, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
        // Each of the four clicks is counted once, and one onAdClose is expected by the end of the
        // sequence.
        assertEquals(4, calls.click);
        assertEquals(1, calls.close);
    }
}
