package tools;

import java.util.HashMap;
import java.util.Map;

import app.listener.AdListener;
import model.AdInfo;

/** What the ad screens started by an intent find by ad id. */
public class AdCache {
    public static final HashMap<String, AdInfo> adInfoMap = new HashMap<>();
    public static final Map<String, AdListener> adListenerMap = new HashMap<>();
    /** The urls being downloaded now; read and written on the main thread, and takes a null url. */
    public static final Map<String, Boolean> downloadingUrls = new HashMap<>();
}
