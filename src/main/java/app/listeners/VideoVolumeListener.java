/*
 * Toggles the video ad's sound on click. It flips activity.soundOn and swaps the speaker icon,
 * which is looked up by drawable name at runtime.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.yk.e.activity.BaseVideoActivity;

import tools.VideoPlayer;

public final class VideoVolumeListener implements View.OnClickListener {
	public final BaseVideoActivity activity;
	
	public VideoVolumeListener(BaseVideoActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.soundOn = !activity.soundOn;
		if (activity.soundOn) {
			activity.voiceView.setImageResource(activity.getResources()
					.getIdentifier("main_ico_voice", "drawable",
							activity.getPackageName()));
			VideoPlayer player = activity.videoPlayer;
			// The player's own soundOn flag is set as well. The volume is raised to full only if a
			// MediaPlayer already exists.
			player.soundOn = true;
			MediaPlayer mediaPlayer = player.mediaPlayer;
			if (mediaPlayer != null) {
				mediaPlayer.setVolume(1.0F, 1.0F);
			}
		} else {
			activity.voiceView
					.setImageResource(activity.getResources().getIdentifier(
							"main_ico_no_voice", "drawable",
							activity.getPackageName()));
			activity.videoPlayer.mute();
		}
	}
}
