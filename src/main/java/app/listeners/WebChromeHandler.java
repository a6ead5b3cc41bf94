/*
 * Passes the load progress and page title from the WebView to the web activity's progress bar and
 * title view.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yk.e.activity.WebActivity;

public final class WebChromeHandler extends WebChromeClient {
	public final WebActivity activity;
	
	public WebChromeHandler(WebActivity a) {
		this.activity = a;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// A title starting with http, which also covers https, looks like a URL, so fixed
		// placeholder text is shown instead.
		if (title.startsWith("http") || title.startsWith("https")) {
			activity.titleView.setText("加载中");
		} else {
			activity.titleView.setText(title);
		}
	}
}
