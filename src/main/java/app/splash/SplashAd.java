/*
 * Runs a splash ad with a skip countdown. load builds the splash view and reports failure if the
 * configured package is already installed. Otherwise it requests the ad through AdRequest and then
 * either starts the resource download or calls show at once. show attaches the view and starts a
 * Timer that posts to a main-thread Handler once a second. That handler counts remainingSeconds
 * down, reveals the skip control after three seconds, and once the count is spent cancels the
 * timer and loader and reports time-over, then close. SplashView shares adLoaded and pendingShow
 * with this class and reports onAdShow when its window visibility changes while the ad is loaded.
 */
package app.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import app.base.SplashLoader;
import app.listener.SplashAdListener;
import app.splashad.AdLoadCallback;
import app.splashad.BaseSplashAd;
import app.splashad.DownloadCallback;
import app.splashad.SkipClickListener;
import app.splashad.SplashClickListener;
import app.util.AdCache;
import app.util.AdLoader;
import app.util.AdRequest;
import app.util.AppUtil;
import app.util.ErrorLogger;
import app.util.FileDownloader;
import app.util.ResUtil;

public final class SplashAd extends BaseSplashAd {
    public SplashAdListener adCallback;
    public Timer timer;
    public Activity activity;
    public ViewGroup adContainer;
    public SplashView splashView;
    public AdLoader adLoader;
    /**
     * remainingSeconds drops by one per tick, while totalSeconds keeps the starting value so the
     * handler can tell how much time has elapsed.
     */
    public int remainingSeconds;
    public int totalSeconds;
    public TextureView videoView;
    public ImageView splashImage;
    public TextView adSkip;
    /**
     * Cleared by load, and by SplashView after it reports onAdShow; when it is true, show reports
     * onAdLoaded first.
     */
    public boolean adLoaded = false;
    /**
     * Runs on the main thread so the countdown can touch views; each message stands for one
     * elapsed second from the Timer.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public final boolean handleMessage(Message message) {

            if (remainingSeconds > 0) {
                remainingSeconds--;
                adSkip.setText(ResUtil.getString(activity, "main_skip") + " " + remainingSeconds);
                // Example with totalSeconds 5: the third tick leaves 2, 5 - 2 = 3, and the skip
                // control appears.
                if (totalSeconds - remainingSeconds >= 3) {
                    adSkip.setVisibility(View.VISIBLE);
                }
            } else {
                // 倒计时结束：停止计时并通知关闭
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                // Finishing happens on the tick after remainingSeconds has reached 0, so a
                // 5-second count closes on the sixth tick, about six seconds after show; the
                // loader is cancelled before the callbacks run.
                adLoader.cancel();
                adCallback.onAdTimeOver();
                adCallback.onAdClose();
            }

            return false;
        }
    });
    /**
     * Set by every window visibility change of SplashView, and left true only when adLoaded was
     * false at that moment.
     */
    public boolean pendingShow = false;

    /**
     * Inflates its layout into itself using the outer activity field, so load must assign activity
     * before constructing this view.
     */
    public final class SplashView extends LinearLayout {
        public SplashView(Activity activity) {
            super(activity);
            LayoutInflater.from(SplashAd.this.activity).inflate(ResUtil.getLayoutId(SplashAd.this.activity, "main_layout_splash"), this);
        }

        /**
         * Fires on any visibility change, hidden included; onAdShow is reported at most once each
         * time adLoaded becomes true, because both flags are reset before the callback.
         */
        @Override
        public final void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            pendingShow = true;
            if (adLoaded) {
                pendingShow = false;
                adLoaded = false;
                adCallback.onAdShow();
            }

        }
    }

    /**
     * Views and listeners are wired before any callback can arrive. An installed package ends the
     * load with onAdFailed before the countdown or the request starts.
     */
    @Override
    public final void load(Activity activity, ViewGroup container, SplashLoader.Listener callback) {
        this.activity = activity;
        this.adCallback = callback;
        this.adContainer = container;
        this.splashView = new SplashView(this.activity);
        this.splashImage = this.splashView.findViewById(ResUtil.getViewId(this.activity, "main_img_splash"));
        this.videoView = this.splashView.findViewById(ResUtil.getViewId(this.activity, "main_textureview_splash"));
        this.adSkip = this.splashView.findViewById(ResUtil.getViewId(this.activity, "main_txt_skip"));
        this.adSkip.setOnClickListener(new SkipClickListener(this));
        SplashClickListener clickListener = new SplashClickListener(this);
        this.splashView.setOnClickListener(clickListener);
        this.adLoader = new AdLoader(this.activity);
        this.adLoaded = false;

        try {
            if (AppUtil.isAppInstalled(this.activity, SplashConfig.packageName)) {
                String message = ResUtil.getString(this.activity, "main_app_exist");
                this.adCallback.onAdFailed(message);
                return;
            }

            // Both counters restart from the configured value on every load.
            this.remainingSeconds = this.totalSeconds = SplashConfig.countdownSeconds;
            new AdRequest().load(this.activity, SplashConfig.adId, new AdLoadCallback(this));
            // show is called here only when no resource URL is configured.
            if (!TextUtils.isEmpty(SplashConfig.resourceUrl)) {
                String resPath = FileDownloader.getLocalPath(activity, SplashConfig.resourceUrl);
                // The static image is hidden when the resource is already on disk and shown while
                // it still has to be fetched.
                if (new File(resPath).exists()) {
                    this.splashImage.setVisibility(View.GONE);
                } else {
                    this.splashImage.setVisibility(View.VISIBLE);
                }

                String url = SplashConfig.resourceUrl;
                FileDownloader downloader;
                // An existing downloader for the same URL is reused so this callback is added to
                // it; a newly created one is not put into AdCache here.
                if (AdCache.DOWNLOADERS.containsKey(url)) {
                    downloader = AdCache.DOWNLOADERS.get(url);
                } else {
                    downloader = new FileDownloader(url);
                }
                DownloadCallback listener = new DownloadCallback(this);
                downloader.listeners.add(listener);
                downloader.start(activity);
            } else {
                this.show();
            }
        } catch (Exception e) {
            // Any exception during setup is logged and reported as a load failure instead of
            // reaching the caller.
            ErrorLogger.log(e);
            String message = ResUtil.getString(this.activity, "main_load_fail");
            this.adCallback.onAdFailed(message);
        }
    }

    /**
     * Must run on the main thread because it adds views; calling it again without removing
     * splashView makes addView throw, since the view already has a parent.
     */
    public final void show() {
        if (this.adLoaded) {
            this.adCallback.onAdLoaded();
        }

        this.adContainer.addView(this.splashView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.adSkip.getLayoutParams();
        float density = this.activity.getResources().getDisplayMetrics().density;
        // 70 dp converted to pixels with rounding: at density 1.5, 70 * 1.5 + 0.5 = 105.5,
        // truncated to 105. The cast requires the skip control to sit in a LinearLayout.
        layoutParams.width = (int) (70.0F * density + 0.5F);
        this.adSkip.setLayoutParams(layoutParams);
        this.adSkip.setText(ResUtil.getString(this.activity, "main_skip") + " " + this.remainingSeconds);
        // Hidden at first; the handler reveals it after three ticks.
        this.adSkip.setVisibility(View.GONE);
        // Any earlier timer is cancelled so that only one countdown posts messages.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();
        TimerTask countdownTask = new TimerTask() {
            public final void run() {
                // TimerTask runs on the Timer's own thread, so it only posts a message and leaves
                // view updates to the handler.
                handler.sendEmptyMessage(1);
            }
        };
        // First tick after one second, then one every second.
        this.timer.schedule(countdownTask, 1000L, 1000L);
    }
}
