/*
 * Finishes the game activity when the attached view is clicked, without first stepping back
 * through the WebView history.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.GameActivity;

public final class GameCloseListener implements View.OnClickListener {
	public final GameActivity activity;
	
	public GameCloseListener(GameActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
