/*
 * The events a splash ad reports, from failure or loading through skip, time-out and close.
 */
package app.listener;

public interface SplashAdListener {
    void onAdFailed(String message);

    void onAdLoaded();

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();

    void onAdClose();
}
