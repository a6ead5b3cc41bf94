/*
 * Close button of the video ad screen: it reports onAdClose to the ad listener, then finishes the
 * activity.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.BaseVideoActivity;

public final class VideoCloseListener implements View.OnClickListener {
	public final BaseVideoActivity activity;

	public VideoCloseListener(BaseVideoActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.adListener.onAdClose();
		activity.finish();
	}
}
