/*
 * Downloads the apk named by the intent's "apkUrl" extra with FileDownloader and hands the
 * finished file to ApkUtils.install. The url is marked in AdCache.downloadingUrls before the
 * download starts, and both the success and the failure path remove it. Each start ends with
 * stopSelf(startId), which stops the service only when that id is the latest start it received.
 */
package com.yk.e.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.util.FileDownloader;
import tools.AdCache;
import tools.ApkUtils;

/** Downloads the apk of "apkUrl" (the url stays in AdCache.downloadingUrls meanwhile) and installs it. */
public class MainService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or an empty url ends this start at once, without touching AdCache.
        final String url = intent == null ? null : intent.getStringExtra("apkUrl");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Marked before the download begins, so code checking downloadingUrls sees this url as in
        // progress until a listener removes it.
        AdCache.downloadingUrls.put(url, true);
        FileDownloader downloader = new FileDownloader(url);
        downloader.listeners.add(new FileDownloader.Listener() {
            @Override
            public void onDownloaded(String path) {
                AdCache.downloadingUrls.remove(url);
                ApkUtils.install(MainService.this, path);
                stopSelf(startId);
            }

            @Override
            public void onFailed(Exception e) {
                AdCache.downloadingUrls.remove(url);
                stopSelf(startId);
            }
        });
        downloader.start(this);
        // Not sticky: if the process is killed mid-download, the service is not restarted and the
        // download is not retried.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
