/*
 * Lets the back key step back through the game WebView's history instead of leaving the screen.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.yk.e.activity.GameActivity;

public final class GameBackKeyListener implements View.OnKeyListener {
	public final GameActivity activity;
	
	public GameBackKeyListener(GameActivity a) {
		this.activity = a;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
			activity.webView.goBack();
			return true;
		}
		// With no history, returning false leaves the back key to its default handling.
		return false;
	}
}
