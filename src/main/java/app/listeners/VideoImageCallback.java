/*
 * Puts the loaded cover bitmap into both the playback cover view and the end-page cover view, so
 * both show the same image.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.yk.e.activity.BaseVideoActivity;

import tools.ImageLoader;

public final class VideoImageCallback implements ImageLoader.Callback {
	public final BaseVideoActivity activity;
	
	public VideoImageCallback(BaseVideoActivity a) {
		this.activity = a;
	}

	@Override
	public final void onImageLoaded(Bitmap b) {
		activity.coverView.setImageBitmap(b);
		activity.endCoverView.setImageBitmap(b);
	}
}
