/*
 * play decodes the file into a bitmap, shows it in the given view and remembers that view; cancel
 * clears that view's image and forgets it.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/** Shows the splash ad's downloaded image; cancel takes it down. */
public final class AdLoader {
    public final Activity activity;
    private ImageView imageView;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    public void play(ImageView view, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A missing file or one that is not an image decodes to null: the view stays as it was,
        // and this call remembers no view.
        if (bitmap == null) {
            return;
        }
        this.imageView = view;
        view.setImageDrawable(new BitmapDrawable(this.activity.getResources(), bitmap));
        view.setVisibility(View.VISIBLE);
    }

    public void cancel() {
        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
            this.imageView = null;
        }
    }
}
