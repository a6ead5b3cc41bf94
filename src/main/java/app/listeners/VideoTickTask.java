/*
 * Countdown tick for the video ad, scheduled by VideoPlaybackCallback. It posts message 1 to
 * activity.handler from the Timer thread.
 */
package app.listeners;

import com.yk.e.activity.BaseVideoActivity;

import java.util.TimerTask;

public final class VideoTickTask extends TimerTask {
	public final BaseVideoActivity activity;
	
	public VideoTickTask(BaseVideoActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
