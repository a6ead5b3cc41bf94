package app.support.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Asks a backup host for its domain config. */
public final class DomainFetcher {
    /** Made by AppSettings.prepare() before the backup hosts are asked. */
    public static DomainFetcher client;

    private final OkHttpClient http;

    public DomainFetcher(long timeoutSeconds) {
        http = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /** The JSON that the host serves, or null when it can't be had. */
    public String fetch(String host) {
        try (Response response = http.newCall(new Request.Builder().url(host).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
