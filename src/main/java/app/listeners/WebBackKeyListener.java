/*
 * Lets the back key step back through the web page history. With no history it returns false, so
 * the key gets its default handling.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.yk.e.activity.WebActivity;

public final class WebBackKeyListener implements View.OnKeyListener {
	public final WebActivity activity;
	
	public WebBackKeyListener(WebActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
			activity.webView.goBack();
			return true;
		}
		return false;
	}
}
