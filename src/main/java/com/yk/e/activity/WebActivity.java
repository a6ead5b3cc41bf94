/*
 * Shows an ad's landing page in a WebView with JavaScript and DOM storage turned on; page loading,
 * progress, key presses, reload and close go to listener objects that are given this activity. The
 * ad is looked up in AdCache by adID, and callPhone reuses GameActivity's static version.
 */
package com.yk.e.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.WebBackKeyListener;
import app.listeners.WebChromeHandler;
import app.listeners.WebCloseListener;
import app.listeners.WebReloadListener;
import app.listeners.WebViewHandler;
import model.AdInfo;
import tools.AdCache;
import tools.ResUtils;

/** An ad's landing page ("adID", "url") with its title, progress, reload and close. */
public class WebActivity extends Activity {
    public WebView webView;
    public ProgressBar progressBar;
    public TextView titleView;
    public String adId;
    public AdInfo adInfo;
    public String telUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "main_activity_web"));
        webView = findViewById(ResUtils.getViewId(this, "main_webview_web"));
        progressBar = findViewById(ResUtils.getViewId(this, "main_progress_web"));
        titleView = findViewById(ResUtils.getViewId(this, "main_txt_web_title"));

        adId = getIntent().getStringExtra("adID");
        // adInfo is null if the ad is not cached; onCreate does not use it, so the page still
        // loads.
        adInfo = AdCache.adInfoMap.get(adId);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewHandler(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setOnKeyListener(new WebBackKeyListener(this));
        findViewById(ResUtils.getViewId(this, "main_btn_web_reload")).setOnClickListener(new WebReloadListener(this));
        findViewById(ResUtils.getViewId(this, "main_btn_web_close")).setOnClickListener(new WebCloseListener(this));
        // Focus lets the back key reach the WebView's key listener.
        webView.requestFocus();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void callPhone(String url) {
        // Shares GameActivity's call logic, including catching and logging a start that fails.
        GameActivity.callPhone(this, url);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView does not outlive its activity.
        webView.destroy();
        super.onDestroy();
    }
}
