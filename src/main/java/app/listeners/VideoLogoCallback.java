/*
 * Sets the ad logo on both the playback logo view and the end-page logo view, and hides both when
 * no bitmap was loaded.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.yk.e.activity.BaseVideoActivity;

import tools.ImageLoader;

public final class VideoLogoCallback implements ImageLoader.Callback {
	public final BaseVideoActivity activity;

	public VideoLogoCallback(BaseVideoActivity a) {
		this.activity = a;
	}

	@Override
	public final void onImageLoaded(Bitmap b) {
		if (b != null) {
			activity.logoView.setVisibility(View.VISIBLE);
			activity.endLogoView.setVisibility(View.VISIBLE);
		} else {
			activity.logoView.setVisibility(View.GONE);
			activity.endLogoView.setVisibility(View.GONE);
		}
		// Set even when the bitmap is null, which clears any earlier image.
		activity.logoView.setImageBitmap(b);
		activity.endLogoView.setImageBitmap(b);
	}
}
