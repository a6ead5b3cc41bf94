/*
 * Hands a splash ad to the splash code of app.splash and passes its events on to the caller's
 * SplashAdListener, renaming events where the two listener interfaces differ. The constructor only
 * stores its four arguments; nothing loads until show().
 */
package adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import adsdk.callback.SplashAdListener;
import app.base.SplashLoader;
import app.splash.SplashConfig;

/** The app's face of the ad code's splash ad: shows ad adId in the container and hands its events on. */
public class SplashAd {
    public final Activity activity;
    public final String adId;
    public final ViewGroup container;
    public final SplashAdListener listener;

    public SplashAd(Activity activity, String adId, ViewGroup container, SplashAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.container = container;
        this.listener = listener;
    }

    public void show() {
        // SplashConfig.adId is a single static field that the ad's answer and click handlers read
        // later, so it must be set before the load starts; each later show() replaces it for every
        // ad.
        SplashConfig.adId = adId;
        new app.splash.SplashAd().load(activity, container, new SplashLoader.Listener() {
            @Override
            public void onAdFailed(String message) {
                listener.onLoadFailed(message);
            }

            @Override
            public void onAdTimeOver() {
                listener.onAdComplete();
            }

            @Override
            public void onAdSkip() {
                listener.onAdSkip();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }
        });
    }
}
