/*
 * A tap reports the click first, so it is counted even when no page opens. The landing URL comes
 * from the answer that AdLoadCallback caches in AdCache.adInfoMap under SplashConfig.adId.
 */
package app.splashad;

import android.content.Intent;
import android.view.View;

import com.yk.e.activity.WebActivity;

import app.splash.SplashAd;
import app.splash.SplashConfig;
import model.AdInfo;
import tools.AdCache;

/** A tap on the splash ad: reports the click and opens the ad's landing page. */
public final class SplashClickListener implements View.OnClickListener {
    public final SplashAd splashAd;

    public SplashClickListener(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onClick(View v) {
        this.splashAd.adCallback.onAdClick();
        AdInfo adInfo = AdCache.adInfoMap.get(SplashConfig.adId);
        // A tap before the ad server has answered finds no entry; the click is still reported.
        if (adInfo == null) {
            return;
        }
        Intent intent = new Intent(this.splashAd.activity, WebActivity.class);
        // WebActivity gets the ad id and the target URL as the extras "adID" and "url".
        intent.putExtra("adID", SplashConfig.adId);
        intent.putExtra("url", adInfo.targetUrl);
        this.splashAd.activity.startActivity(intent);
    }
}
