/*
 * Shows the loaded app image on the detail screen, or hides the image view when loading yields no
 * bitmap.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.yk.e.activity.AppDetailActivity;

import tools.ImageLoader;

public final class AppDetailImageCallback implements ImageLoader.Callback {
	public final AppDetailActivity activity;
	
	public AppDetailImageCallback(AppDetailActivity a) {
		this.activity = a;
	}

	@Override
	public final void onImageLoaded(Bitmap b) {
		if (b != null) {
			activity.imageView.setImageBitmap(b);
			activity.imageView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the missing image takes up no layout space.
			activity.imageView.setVisibility(View.GONE);
		}
	}
}
