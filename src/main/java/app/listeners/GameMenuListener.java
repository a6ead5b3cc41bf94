/*
 * Opens the game menu on click by calling GameActivity.showMenu with true; GameTouchListener calls
 * it with false when the floating view is tapped.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.GameActivity;

public final class GameMenuListener implements View.OnClickListener {
	public final GameActivity activity;
	
	public GameMenuListener(GameActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.showMenu(activity, true);
	}
}
