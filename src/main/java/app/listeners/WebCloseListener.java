/*
 * Finishes the web activity when the attached view is clicked.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.WebActivity;

public final class WebCloseListener implements View.OnClickListener {
	public final WebActivity activity;
	
	public WebCloseListener(WebActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
