/*
 * Cancels and nulls the shared SplashAd's timer, so a second tap finds none to cancel, then clears
 * the shown image through adLoader.
 */
package app.splashad;

import android.view.View;

import app.splash.SplashAd;

/** Skip: the countdown stops and the splash ad closes at once. */
public final class SkipClickListener implements View.OnClickListener {
    public final SplashAd splashAd;

    public SkipClickListener(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onClick(View v) {
        if (this.splashAd.timer != null) {
            this.splashAd.timer.cancel();
            this.splashAd.timer = null;
        }
        this.splashAd.adLoader.cancel();
        // Skip is reported before close, so the listener knows why the ad closed.
        this.splashAd.adCallback.onAdSkip();
        this.splashAd.adCallback.onAdClose();
    }
}
