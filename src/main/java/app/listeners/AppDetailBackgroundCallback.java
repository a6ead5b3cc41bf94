/*
 * Receives the bitmap fetched by ImageLoader and applies it as the background of the detail
 * activity's backgroundView.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.yk.e.activity.AppDetailActivity;

import tools.ImageLoader;

public final class AppDetailBackgroundCallback implements ImageLoader.Callback {
	public final AppDetailActivity activity;
	
	public AppDetailBackgroundCallback(AppDetailActivity a) {
		this.activity = a;
	}

	@Override
	public final void onImageLoaded(Bitmap b) {
		// The activity's Resources are passed so that the drawable is scaled for the display
		// density.
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),
				b);
		activity.backgroundView.setBackground(drawable);
	}
}
