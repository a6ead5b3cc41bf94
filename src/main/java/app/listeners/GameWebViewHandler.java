/*
 * Routes links clicked in the game WebView. APK links open AppDetailActivity, tel: links go to the
 * activity's phone call, and http links load in place. Anything else is passed to
 * AppUtils.openDeepLink. The progress bar is shown from page start until page finish.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yk.e.activity.AppDetailActivity;
import com.yk.e.activity.GameActivity;

import java.util.HashMap;

import model.AdInfo;
import tools.AdCache;
import tools.AppUtils;

public final class GameWebViewHandler extends WebViewClient {
	public final GameActivity activity;

	public GameWebViewHandler(GameActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Checked first, so an http link that contains .apk anywhere opens the detail screen
		// instead of loading.
		if (url.contains(".apk")) {
			Intent intent = new Intent(activity, AppDetailActivity.class);
			HashMap<String, AdInfo> ads = AdCache.adInfoMap;
			// The ad is stored in the shared AdCache map under adId, which is the same value sent
			// as the adID extra.
			ads.put(activity.adId, activity.adInfo);
			intent.putExtra("adID", activity.adId);
			intent.putExtra("apkUrl", url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else if (url.contains("tel:")) {
			activity.telUrl = url;
			activity.callPhone(activity.telUrl);
		} else if (url.startsWith("http") || url.startsWith("https")) {
			activity.webView.scrollTo(0, 0);
			// Returning false lets the WebView load the URL itself; every other branch returns
			// true to stop it.
			return false;
		} else {
			AppUtils.openDeepLink(activity, url);
		}
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}
