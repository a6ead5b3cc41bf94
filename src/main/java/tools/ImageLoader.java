/*
 * Loads an image by downloading it through FileDownloader and decoding the file with
 * BitmapFactory, then passes the bitmap or null to the Callback. An empty url skips the download.
 */
package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.FileDownloader;

/** Loads an image url (kept as a file once downloaded) and hands the bitmap, or null, on the main thread. */
public class ImageLoader {
    public interface Callback {
        void onImageLoaded(Bitmap bitmap);
    }

    public static void load(Context context, String url, final Callback callback) {
        if (TextUtils.isEmpty(url)) {
            // Posted to the main looper, so even this early null arrives on the main thread and
            // after load has returned.
            new Handler(Looper.getMainLooper()).post(() -> callback.onImageLoaded(null));
            return;
        }
        FileDownloader downloader = new FileDownloader(url);
        downloader.listeners.add(new FileDownloader.Listener() {
            @Override
            public void onDownloaded(String path) {
                // decodeFile returns null for a file that is not a decodable image, so the
                // callback can receive null here too.
                callback.onImageLoaded(BitmapFactory.decodeFile(path));
            }

            @Override
            public void onFailed(Exception e) {
                callback.onImageLoaded(null);
            }
        });
        downloader.start(context);
    }
}
