package adsdk.callback;

/** What the app hears of its splash ad. */
public interface SplashAdListener {
    void onLoadFailed(String msg);

    void onAdSkip();

    void onAdComplete();

    void onAdClick();

    void onAdClose();

    void onAdLoaded();

    void onAdShow();
}
