/*
 * Shows a reward ad's web page, taken from AdCache by adID, with a close button and a countdown.
 * When the ad's countdown is positive, onCreate starts a Timer that runs a RewardTickTask each
 * second. The main-thread handler lowers the count on each message 1, and at zero it cancels the
 * timer and hides the countdown. onDestroy cancels the timer, drops queued messages and destroys
 * the WebView.
 */
package com.yk.e.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Timer;

import app.listener.AdListener;
import app.listeners.RewardCloseClickListener;
import app.listeners.RewardTickTask;
import app.listeners.RewardWebViewHandler;
import model.AdInfo;
import tools.AdCache;
import tools.ResUtils;

/**
 * The reward web ad ("adID"): the ad's targetUrl with a loading view until it has loaded, then its
 * close view; its countdown ticks from the ad's countdown seconds.
 */
public class RewardWebActivity extends Activity {
    public AdInfo adInfo;
    public AdListener adListener;
    public WebView webView;
    public View loadingView;
    public View closeView;
    public TextView countdownView;
    public int countdown;
    public Timer timer;
    /** Message 1: one second of the countdown has passed. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            // A countdown of 5 shows 4, 3, 2, 1 and then 0, and at 0 the view is hidden.
            countdown--;
            countdownView.setText(countdown + "");
            if (countdown <= 0) {
                cancelTimer();
                countdownView.setVisibility(View.GONE);
            }
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "main_activity_reward_web"));
        webView = findViewById(ResUtils.getViewId(this, "main_webview_reward"));
        loadingView = findViewById(ResUtils.getViewId(this, "main_txt_reward_loading"));
        closeView = findViewById(ResUtils.getViewId(this, "main_btn_reward_close"));
        countdownView = findViewById(ResUtils.getViewId(this, "main_txt_reward_countdown"));

        String adId = getIntent().getStringExtra("adID");
        // adInfo is read right away, so the ad must be cached under adID first.
        adInfo = AdCache.adInfoMap.get(adId);
        adListener = AdCache.adListenerMap.get(adId);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RewardWebViewHandler(this));
        closeView.setOnClickListener(new RewardCloseClickListener(this));
        // A countdown of 0 or less starts no timer and hides its view at once.
        countdown = adInfo.countdown;
        countdownView.setText(countdown + "");
        if (countdown > 0) {
            timer = new Timer();
            // The first tick comes after one second, then one every second.
            timer.schedule(new RewardTickTask(this), 1000, 1000);
        } else {
            countdownView.setVisibility(View.GONE);
        }
        webView.loadUrl(adInfo.targetUrl);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        // Removing queued messages keeps a pending tick from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }
}
