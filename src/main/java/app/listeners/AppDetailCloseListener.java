/*
 * Closes the app detail screen when the attached view is clicked, by finishing the activity it was
 * built with.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.AppDetailActivity;

public final class AppDetailCloseListener implements View.OnClickListener {
	public final AppDetailActivity activity;
	
	public AppDetailCloseListener(AppDetailActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
