/*
 * Reloads the game page by running a javascript: URL that calls window.location.reload inside the
 * page, rather than calling WebView.reload.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.GameActivity;

public final class GameReloadListener implements View.OnClickListener {
	public final GameActivity activity;
	
	public GameReloadListener(GameActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.loadUrl("javascript:window.location.reload( true )");
	}
}
