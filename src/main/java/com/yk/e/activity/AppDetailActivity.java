/*
 * Shows an app download page for an ad kept in AdCache, with download and close buttons wired to
 * listener objects that are given this activity. It reads apkUrl from the intent, and the package
 * name and image URL from the cached ad found by adID.
 */
package com.yk.e.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.listeners.AppDetailBackgroundCallback;
import app.listeners.AppDetailCloseListener;
import app.listeners.AppDetailDownloadListener;
import app.listeners.AppDetailImageCallback;
import model.AdInfo;
import tools.AdCache;
import tools.ImageLoader;
import tools.ResUtils;

/** The page of an app to download ("adID", "apkUrl"): the ad's image, a download button and close. */
public class AppDetailActivity extends Activity {
    public String pkgName;
    public String apkUrl;
    public View backgroundView;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "main_activity_app_detail"));
        backgroundView = findViewById(ResUtils.getViewId(this, "main_layout_app_detail_bg"));
        imageView = findViewById(ResUtils.getViewId(this, "main_img_app_detail"));
        findViewById(ResUtils.getViewId(this, "main_btn_app_detail_download"))
                .setOnClickListener(new AppDetailDownloadListener(this));
        findViewById(ResUtils.getViewId(this, "main_btn_app_detail_close"))
                .setOnClickListener(new AppDetailCloseListener(this));

        apkUrl = getIntent().getStringExtra("apkUrl");
        // With no cached ad, pkgName stays null and no image is loaded, but the page still opens
        // with apkUrl set.
        AdInfo adInfo = AdCache.adInfoMap.get(getIntent().getStringExtra("adID"));
        if (adInfo != null) {
            pkgName = adInfo.packageName;
            // The same image URL is loaded twice, handing it to one callback for the image view
            // and another for the background.
            ImageLoader.load(this, adInfo.imageUrl, new AppDetailImageCallback(this));
            ImageLoader.load(this, adInfo.imageUrl, new AppDetailBackgroundCallback(this));
        }
    }
}
