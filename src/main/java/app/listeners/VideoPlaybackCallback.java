/*
 * Player callbacks for the video ad. When the source is ready, it plays the local file at path if
 * one exists, and otherwise streams adInfo.videoUrl. When the video is prepared, it resizes the
 * video view and starts a one-second countdown. On completion it shows the end page.
 */
package app.listeners;

import com.yk.e.activity.BaseVideoActivity;

import java.io.File;
import java.util.Timer;

import tools.VideoPlayer;

public final class VideoPlaybackCallback implements VideoPlayer.Callback {
	public final BaseVideoActivity activity;
	public final String path;

	public VideoPlaybackCallback(BaseVideoActivity a, String p) {
		this.activity = a;
		this.path = p;
	}

	@Override
	public final void onVideoPrepared() {
		int width = 0;
		if (activity.videoPlayer.mediaPlayer != null) {
			width = activity.videoPlayer.mediaPlayer.getVideoWidth();
		}
		int height = 0;
		if (activity.videoPlayer.mediaPlayer != null) {
			height = activity.videoPlayer.mediaPlayer.getVideoHeight();
		}
		BaseVideoActivity.resizeVideo(activity, width, height);
		// Whole seconds left. For example, a duration of 15500 ms at position 0 gives 15 - 0 = 15.
		// The value stays 0 if there is no MediaPlayer.
		int timeLeft = 0;
		if (activity.videoPlayer.mediaPlayer != null) {
			timeLeft = (activity.videoPlayer.mediaPlayer.getDuration() / 1000)
					- (activity.videoPlayer.mediaPlayer.getCurrentPosition() / 1000);
		}
		// Any earlier timer is cancelled, so a second prepare does not leave two countdowns
		// running.
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		activity.countdownView.setText(timeLeft + "");
		activity.timer = new Timer();
		// The first tick comes after one second, then one every second after that; each tick posts
		// message 1 to activity.handler.
		activity.timer.schedule(new VideoTickTask(activity), 1000, 1000);
	}

	@Override
	public final void onVideoSourceReady() {
		File videoFile = new File(path);
		if (videoFile.exists()) {
			// 本地文件存在时播放本地文件
			VideoPlayer.FileSource source = activity.videoPlayer.new FileSource();
			source.path = path;
			source.handler.sendEmptyMessage(1);
		} else {
			activity.videoPlayer.play(activity.adInfo.videoUrl);
		}
	}

	@Override
	public final void onVideoCompleted() {
		// The completed flag makes onVideoComplete and the end page happen at most once.
		if (!activity.completed) {
			activity.completed = true;
			activity.adListener.onVideoComplete();
			activity.showEndPage(true);
		}
	}
}
