package app.splashad;

import app.splash.SplashAd;
import app.util.FileDownloader;
import app.util.ResUtil;

/** The splash ad's resource is in place: it is shown, and the ad with it. */
public final class DownloadCallback implements FileDownloader.Listener {
    public final SplashAd splashAd;

    public DownloadCallback(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onDownloaded(String path) {
        this.splashAd.adLoader.play(this.splashAd.splashImage, path);
        this.splashAd.show();
    }

    @Override
    public void onFailed(Exception e) {
        this.splashAd.adCallback.onAdFailed(ResUtil.getString(this.splashAd.activity, "main_load_fail"));
    }
}
