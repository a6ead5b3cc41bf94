/*
 * Shows a web landing page for a banner ad, looked up in the banner cache by adID, with JavaScript
 * and DOM storage turned on. Page loading, progress, key presses, the floating button and the
 * menu's buttons are each handed to a listener object that is given this activity. showMenu swaps
 * the floating button and the menu, and callPhone starts a call for tel: links; WebActivity shares
 * the static callPhone.
 */
package com.yk.e.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.listeners.GameBackKeyListener;
import app.listeners.GameBackOrCloseListener;
import app.listeners.GameChromeHandler;
import app.listeners.GameCloseListener;
import app.listeners.GameMenuListener;
import app.listeners.GameReloadListener;
import app.listeners.GameTouchListener;
import app.listeners.GameWebViewHandler;
import app.model.AdRecord;
import app.util.AdCache;
import model.AdInfo;
import tools.LogUtils;
import tools.ResUtils;

/** The banner's landing page ("adID", "url"): a web page with a floating button that opens a menu. */
public class GameActivity extends Activity {
    public WebView webView;
    public ProgressBar progressBar;
    public View floatView;
    public View menuView;
    public float downX;
    public float downY;
    public float downViewX;
    public int screenWidth;
    public int screenHeight;
    public String adId;
    public AdInfo adInfo;
    public String telUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "main_activity_game"));
        webView = findViewById(ResUtils.getViewId(this, "main_webview_game"));
        progressBar = findViewById(ResUtils.getViewId(this, "main_progress_game"));
        floatView = findViewById(ResUtils.getViewId(this, "main_btn_game_float"));
        menuView = findViewById(ResUtils.getViewId(this, "main_layout_game_menu"));
        // The screen size is read once, at creation, in pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        adId = getIntent().getStringExtra("adID");
        // Without adID, or with no cached record, adInfo stays null and the page still loads the
        // url.
        AdRecord record = adId == null ? null : AdCache.BANNER_LAYOUT_CACHE.get(adId);
        adInfo = record == null ? null : record.adData;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new GameWebViewHandler(this));
        webView.setWebChromeClient(new GameChromeHandler(this));
        webView.setOnKeyListener(new GameBackKeyListener(this));
        floatView.setOnTouchListener(new GameTouchListener(this));
        menuView.setOnClickListener(new GameMenuListener(this));
        findViewById(ResUtils.getViewId(this, "main_btn_game_reload")).setOnClickListener(new GameReloadListener(this));
        findViewById(ResUtils.getViewId(this, "main_btn_game_back")).setOnClickListener(new GameBackOrCloseListener(this));
        findViewById(ResUtils.getViewId(this, "main_btn_game_close")).setOnClickListener(new GameCloseListener(this));
        // Focus lets key events such as back reach the WebView's key listener.
        webView.requestFocus();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Opens the menu over the page, or closes it when it is showing. */
    public static void showMenu(GameActivity activity, boolean showing) {
        // showing true hides the menu and shows the floating button, false does the opposite, so
        // exactly one of them is visible after each call.
        activity.menuView.setVisibility(showing ? View.GONE : View.VISIBLE);
        activity.floatView.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    public void callPhone(String url) {
        callPhone(this, url);
    }

    /** Calls the number of a tel: link (CALL_PHONE). */
    static void callPhone(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(url)));
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView does not outlive its activity.
        webView.destroy();
        super.onDestroy();
    }
}
