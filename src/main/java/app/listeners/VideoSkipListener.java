/*
 * Skip button of a video screen: cancels and drops the activity's timer if one is running, shows
 * the end page, then stops the player.
 */
package app.listeners;

import android.view.View;

import com.yk.e.activity.BaseVideoActivity;

public final class VideoSkipListener implements View.OnClickListener {
	public final BaseVideoActivity activity;
	
	public VideoSkipListener(BaseVideoActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		if (activity.timer != null) {
			activity.timer.cancel();
			activity.timer = null;
		}
		activity.showEndPage(true);
		activity.videoPlayer.stop();
	}
}
