package app.splashad;

import android.text.TextUtils;

import app.splash.SplashAd;
import app.splash.SplashConfig;
import app.util.AdRequest;
import app.util.FileDownloader;
import model.AdInfo;
import tools.AdCache;

/**
 * The ad server's answer for a splash ad: keeps its settings and shows the ad once its view shows.
 * A launch that had no stored resource plays the answer's image once it is downloaded.
 */
public final class AdLoadCallback implements AdRequest.Callback {
    public final SplashAd splashAd;

    public AdLoadCallback(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onLoaded(AdInfo adInfo) {
        if (TextUtils.isEmpty(SplashConfig.resourceUrl) && !TextUtils.isEmpty(adInfo.imageUrl)) {
            FileDownloader downloader = new FileDownloader(adInfo.imageUrl);
            downloader.listeners.add(new FileDownloader.Listener() {
                @Override
                public void onDownloaded(String path) {
                    splashAd.adLoader.play(splashAd.splashImage, path);
                }

                @Override
                public void onFailed(Exception e) {
                    // the countdown goes on without the image
                }
            });
            downloader.start(this.splashAd.activity);
        }
        SplashConfig.save(adInfo.packageName, adInfo.countdown, adInfo.imageUrl);
        AdCache.adInfoMap.put(SplashConfig.adId, adInfo);
        this.splashAd.adLoaded = true;
        if (this.splashAd.pendingShow) {
            this.splashAd.pendingShow = false;
            this.splashAd.adLoaded = false;
            this.splashAd.adCallback.onAdShow();
        }
    }

    @Override
    public void onFailed(String message) {
        if (this.splashAd.timer != null) {
            this.splashAd.timer.cancel();
            this.splashAd.timer = null;
        }
        this.splashAd.adLoader.cancel();
        this.splashAd.adCallback.onAdFailed(message);
    }
}
