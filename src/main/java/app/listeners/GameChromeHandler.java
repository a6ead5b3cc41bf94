/*
 * Mirrors the game page's load progress, reported from 0 to 100, onto the activity's progress bar.
 */
package app.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yk.e.activity.GameActivity;

public final class GameChromeHandler extends WebChromeClient {
	public final GameActivity activity;

	public GameChromeHandler(GameActivity a) {
		this.activity = a;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
	}
}
