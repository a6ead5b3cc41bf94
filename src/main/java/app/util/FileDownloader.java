/*
 * start reports a file already at the local path at once. Otherwise the downloader registers
 * itself in AdCache.DOWNLOADERS, and a second downloader of the same URL hands its listeners to
 * the running one instead of downloading. The worker thread writes to a .part file and renames it
 * only when complete. finish then removes the entry on the main thread, calls each listener once
 * and clears them. Listeners must be added before start, since a duplicate copies its listeners
 * over only once.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tools.FileUtils;

/**
 * Downloads a url once to its local path and tells its listeners on the main thread. While it runs
 * it is the one downloader of its url in AdCache.DOWNLOADERS.
 */
public final class FileDownloader {
    public interface Listener {
        void onDownloaded(String path);

        void onFailed(Exception e);
    }

    public final String url;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public FileDownloader(String url) {
        this.url = url;
    }

    public static String getLocalPath(Context context, String url) {
        return FileUtils.getDownloadPath(context, url);
    }

    public void start(Context context) {
        final File file = new File(getLocalPath(context, url));
        if (file.exists()) {
            // An existing file also goes through finish, so listeners are still called on the main
            // thread, after start has returned.
            finish(file, null);
            return;
        }
        // putIfAbsent makes registration atomic: of two starts for one URL, only the first
        // downloads.
        FileDownloader running = AdCache.DOWNLOADERS.putIfAbsent(url, this);
        if (running != null) {
            // running == this means start was called again while this same download runs; the call
            // does nothing.
            if (running != this) {
                // A late downloader never calls finish, so its listeners hear only through the
                // running one.
                running.listeners.addAll(listeners);
            }
            return;
        }
        new Thread(() -> {
            // For a local path ending in x.png, the data goes first to x.png.part, so the
            // existence check above sees only complete files.
            File part = new File(file.getPath() + ".part");
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // A failed rename counts as a failed download, so no listener gets a path that
                // lacks the file.
                if (!part.renameTo(file)) {
                    throw new java.io.IOException("cannot write " + file);
                }
                finish(file, null);
            } catch (Exception e) {
                // The partial file is deleted so that the next start begins afresh.
                part.delete();
                ErrorLogger.log(e);
                finish(file, e);
            }
        }).start();
    }

    private void finish(File file, Exception error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // remove(url, this) drops only this downloader's own entry; when the file already
            // existed, there is no entry and nothing is removed.
            AdCache.DOWNLOADERS.remove(url, this);
            for (Listener listener : listeners) {
                if (error == null) {
                    listener.onDownloaded(file.getPath());
                } else {
                    listener.onFailed(error);
                }
            }
            // Clearing the list drops the listeners once they have been told.
            listeners.clear();
        });
    }
}
