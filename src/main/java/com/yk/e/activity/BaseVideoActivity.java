/*
 * Plays a video ad found in AdCache by adID and wires its controls to listener objects that are
 * given this activity. onCreate binds the views, reads the ad and its AdListener, loads the cover
 * and logo images, and hands the TextureView and the ad's download path to a VideoPlayer. A
 * main-thread handler turns each tick message into the seconds left. stopVideo, used by
 * onDeepLinkOpened and onDestroy, cancels the timer, drops queued ticks and stops the player.
 */
package com.yk.e.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

import app.listener.AdListener;
import app.listeners.VideoAdClickListener;
import app.listeners.VideoCloseListener;
import app.listeners.VideoImageCallback;
import app.listeners.VideoLogoCallback;
import app.listeners.VideoPlaybackCallback;
import app.listeners.VideoSkipListener;
import app.listeners.VideoVolumeListener;
import model.AdInfo;
import tools.AdCache;
import tools.FileUtils;
import tools.ImageLoader;
import tools.ResUtils;
import tools.VideoPlayer;

/**
 * The video ad ("adID"): plays the ad's video (its downloaded file when there is one) with a countdown,
 * volume and skip, then shows the end page; a click acts by the ad's clickType.
 */
public class BaseVideoActivity extends Activity {
    public String adId;
    public AdInfo adInfo;
    public AdListener adListener;
    public int clickType;
    public String pkgName;
    public TextureView videoView;
    public View videoPage;
    public View endPage;
    public ImageView coverView;
    public ImageView endCoverView;
    public ImageView logoView;
    public ImageView endLogoView;
    public ImageView voiceView;
    public TextView countdownView;
    public VideoPlayer videoPlayer;
    public Timer timer;
    public boolean completed;
    /**
     * Sound starts on.
     */
    public boolean soundOn = true;
    /** Message 1: a second has passed; shows the seconds left of the video, and stops at 0. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Until the player exists, or when it holds no MediaPlayer, ticks are ignored.
        MediaPlayer player = videoPlayer == null ? null : videoPlayer.mediaPlayer;
        if (msg.what == 1 && player != null) {
            // Each time is cut to whole seconds before subtracting: a duration of 15500 ms and a
            // position of 3200 ms give 15 - 3 = 12, and Math.max keeps the result from going below
            // 0.
            int left = Math.max(0, player.getDuration() / 1000 - player.getCurrentPosition() / 1000);
            countdownView.setText(left + "");
            // Cancelling at 0 stops further ticks, and setting the field to null lets stopVideo
            // skip the timer later.
            if (left == 0 && timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "main_activity_video"));
        videoPage = findViewById(ResUtils.getViewId(this, "main_layout_video"));
        endPage = findViewById(ResUtils.getViewId(this, "main_layout_video_end"));
        videoView = findViewById(ResUtils.getViewId(this, "main_textureview_video"));
        coverView = findViewById(ResUtils.getViewId(this, "main_img_video_cover"));
        endCoverView = findViewById(ResUtils.getViewId(this, "main_img_video_end_cover"));
        logoView = findViewById(ResUtils.getViewId(this, "main_img_video_logo"));
        endLogoView = findViewById(ResUtils.getViewId(this, "main_img_video_end_logo"));
        voiceView = findViewById(ResUtils.getViewId(this, "main_img_video_voice"));
        countdownView = findViewById(ResUtils.getViewId(this, "main_txt_video_countdown"));

        adId = getIntent().getStringExtra("adID");
        // adInfo is read right away, so the ad must be in AdCache.adInfoMap under adID before this
        // activity starts.
        adInfo = AdCache.adInfoMap.get(adId);
        adListener = AdCache.adListenerMap.get(adId);
        clickType = adInfo.clickType;
        pkgName = adInfo.packageName;

        // One listener serves both the video's and the end page's click buttons, so a click acts
        // the same on either.
        VideoAdClickListener click = new VideoAdClickListener(this);
        findViewById(ResUtils.getViewId(this, "main_btn_video_click")).setOnClickListener(click);
        findViewById(ResUtils.getViewId(this, "main_btn_video_end_click")).setOnClickListener(click);
        findViewById(ResUtils.getViewId(this, "main_btn_video_skip")).setOnClickListener(new VideoSkipListener(this));
        findViewById(ResUtils.getViewId(this, "main_btn_video_close")).setOnClickListener(new VideoCloseListener(this));
        voiceView.setOnClickListener(new VideoVolumeListener(this));

        ImageLoader.load(this, adInfo.imageUrl, new VideoImageCallback(this));
        ImageLoader.load(this, adInfo.logoUrl, new VideoLogoCallback(this));
        // The playback callback is given the path where the ad's video is downloaded to.
        videoPlayer = new VideoPlayer(videoView,
                new VideoPlaybackCallback(this, FileUtils.getDownloadPath(this, adInfo.videoUrl)));
    }

    /** Opens url in the ad's web page. */
    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        // Passing adID lets WebActivity look up the same ad.
        intent.putExtra("adID", adId);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /** Another app has taken over: the video ends here. */
    public void onDeepLinkOpened() {
        // Playback stops before onAdClose is reported and the activity finishes.
        stopVideo();
        adListener.onAdClose();
        finish();
    }

    /** Shows the end page in place of the video, or the video again. */
    public void showEndPage(boolean show) {
        endPage.setVisibility(show ? View.VISIBLE : View.GONE);
        videoPage.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** Fits the video view to the video's size inside its page. */
    public static void resizeVideo(BaseVideoActivity activity, int width, int height) {
        int pageWidth = activity.videoPage.getWidth();
        int pageHeight = activity.videoPage.getHeight();
        // Before layout the page measures 0, and a zero video size would leave no ratio to use, so
        // nothing changes in either case.
        if (width <= 0 || height <= 0 || pageWidth <= 0 || pageHeight <= 0) {
            return;
        }
        // The smaller ratio fits the whole video inside the page and keeps its shape: a 1080x1920
        // page and a 1280x720 video give min(0.84375, 2.67) = 0.84375, so the view becomes
        // 1080x607.
        float scale = Math.min(pageWidth / (float) width, pageHeight / (float) height);
        ViewGroup.LayoutParams params = activity.videoView.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        activity.videoView.setLayoutParams(params);
    }

    private void stopVideo() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removing queued messages keeps a tick that was already posted from updating the
        // countdown after stopping.
        handler.removeCallbacksAndMessages(null);
        videoPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so no tick or playback outlives the activity.
        stopVideo();
        super.onDestroy();
    }
}
