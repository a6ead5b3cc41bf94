/*
 * Click handler for an ad view. It first reports the click to the owner's listener, then stores
 * the owner's ad data and params in AdCache.BANNER_LAYOUT_CACHE under the ad id, and finally
 * starts GameActivity with the "adID" and "url" extras.
 */
package app.ad;

import android.content.Intent;
import android.view.View;

import com.yk.e.activity.GameActivity;

import app.model.AdRecord;
import app.util.AdCache;

public final class AdClickListener implements View.OnClickListener {
    public final AdContext owner;

    public AdClickListener(AdContext ctx) {
        this.owner = ctx;
    }

    @Override
    public void onClick(View v) {
        this.owner.listener.onAdClick();

        Intent intent = new Intent(owner.activity, GameActivity.class);
        // The record is stored under the same adId that goes into the intent extra, so the two can
        // be matched up.
        AdCache.BANNER_LAYOUT_CACHE.put(owner.adData.adId, new AdRecord(owner.adData, owner.adParams));
        intent.putExtra("adID", owner.adData.adId);


        intent.putExtra("url", owner.adData.url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        owner.activity.startActivity(intent);
    }
}
