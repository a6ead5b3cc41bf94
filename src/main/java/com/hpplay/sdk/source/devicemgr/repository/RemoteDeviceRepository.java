/*
 * Sends devices to the device cloud and fetches its list over HttpURLConnection. addDevices,
 * removeDevices and syncDevices each queue a task on one shared single-thread executor. The task
 * calls request with an action name and maps a null answer to code 0 and any other answer to code
 * 1 before calling the listener. Listener callbacks therefore run on the executor's thread, not
 * the caller's, and a task reads listener only when it runs.
 */
package com.hpplay.sdk.source.devicemgr.repository;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.parser.ServiceInfoParser;
import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The devices kept in the device cloud: POST add and remove with one encoded device a line, GET
 * sync for the cloud's list as a JSON array. Requests run in turn on a background thread; each
 * result is reported with code 1 on success, 0 on failure.
 */
public class RemoteDeviceRepository {
    public static final String TAG = "RemoteDeviceRepository";
    /** The device cloud. */
    public static String cloudUrl = "http://127.0.0.1:18360/devices/";

    /**
     * Static, so requests from all instances share one queue and run one after another; the thread
     * is a daemon, so it does not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    public DeviceRepositoryListener listener;

    public RemoteDeviceRepository(Context context) {
    }

    public void setListener(DeviceRepositoryListener listener) {
        this.listener = listener;
    }

    public void addDevices(LelinkServiceInfo... services) {
        EXECUTOR.execute(() -> {
            // Any non-null answer, even an empty body, counts as success.
            int code = request("add", services) != null ? 1 : 0;
            if (listener != null) {
                listener.onAdd(code, services);
            }
        });
    }

    public void removeDevices(LelinkServiceInfo... services) {
        EXECUTOR.execute(() -> {
            int code = request("remove", services) != null ? 1 : 0;
            if (listener != null) {
                listener.onDelete(code, services);
            }
        });
    }

    public void syncDevices() {
        EXECUTOR.execute(() -> {
            List<LelinkServiceInfo> list = null;
            try {
                // The cast makes services null, so request sends a GET with no body; calling
                // request("sync") with no devices would pass an empty array and POST instead.
                String answer = request("sync", (LelinkServiceInfo[]) null);
                if (answer != null) {
                    // A body that is not a JSON array, or an element that is not an object, throws
                    // and is caught below as code 0; "[]" yields an empty list with code 1.
                    JSONArray array = new JSONArray(answer);
                    list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(ServiceInfoParser.parse(array.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                SourceLog.exception(TAG, e);
                // Drops any list partly built before the failure, so onSync gets null with code 0.
                list = null;
            }
            if (listener != null) {
                listener.onSync(list != null ? 1 : 0, list);
            }
        });
    }

    /** POSTs the services (GET without them) and returns the answer, or null on failure. */
    private String request(String action, LelinkServiceInfo... services) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(cloudUrl + action).openConnection();
            // Connecting and reading each give up after five seconds, which ends as a null result.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (services != null) {
                StringBuilder body = new StringBuilder();
                for (LelinkServiceInfo service : services) {
                    // Each device becomes one line holding its encode() JSON; two devices give two
                    // lines, each ending in a newline.
                    body.append(service.encode()).append('\n');
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request, and any status other than 200 is turned into a
            // failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(action + ": HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } catch (Exception e) {
            SourceLog.exception(TAG, e);
            return null;
        }
    }
}
