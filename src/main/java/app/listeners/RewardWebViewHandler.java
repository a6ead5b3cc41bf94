/*
 * Keeps every link of the reward page inside its WebView, and reveals the close button only once a
 * page has finished loading.
 */
package app.listeners;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yk.e.activity.RewardWebActivity;

public final class RewardWebViewHandler extends WebViewClient {
	public final RewardWebActivity activity;
	
	public RewardWebViewHandler(RewardWebActivity a) {
		this.activity = a;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false means the WebView loads every URL itself.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.setVisibility(View.GONE);
		activity.closeView.setVisibility(View.VISIBLE);
	}
}
