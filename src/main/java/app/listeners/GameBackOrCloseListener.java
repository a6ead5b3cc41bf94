/*
 * A button that goes back in the game WebView while it has history, and finishes the activity once
 * it has none.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.GameActivity;

public final class GameBackOrCloseListener implements View.OnClickListener {
	public final GameActivity activity;
	
	public GameBackOrCloseListener(GameActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
