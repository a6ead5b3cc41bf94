/*
 * Each load starts a new thread that fetches the ad's JSON, parses it with Gson into AdInfo, and
 * posts either onLoaded or onFailed to the main looper, so the Callback runs on the main thread.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import model.AdInfo;

/** Asks the ad server for an ad on a background thread and reports on the main thread. */
public final class AdRequest {
    /** The ad server's address. */
    public static String serverUrl = "http://127.0.0.1:18360/";

    public interface Callback {
        void onLoaded(AdInfo adInfo);

        void onFailed(String message);
    }

    public void load(Context context, String adId, Callback callback) {
        // The handler is made on the caller's thread but bound to the main looper, so posts from
        // the worker thread run on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        String url = serverUrl + "ad/" + adId + ".json";
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any status other than 200 is a failure, including other 2xx codes.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                AdInfo adInfo;
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    adInfo = new Gson().fromJson(in, AdInfo.class);
                }
                // Gson yields null for an empty body; turning that into a failure keeps null out
                // of onLoaded.
                if (adInfo == null) {
                    throw new IOException("empty answer for " + url);
                }
                main.post(() -> callback.onLoaded(adInfo));
            } catch (Exception e) {
                ErrorLogger.log(e);
                main.post(() -> callback.onFailed(String.valueOf(e)));
            }
        }).start();
    }
}
