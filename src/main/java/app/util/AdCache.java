/*
 * Extends tools.AdCache with concurrent maps of ad records and of the downloads running per URL,
 * which FileDownloader uses.
 */
package app.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.model.AdRecord;

public final class AdCache extends tools.AdCache {
    public static final Map<String, AdRecord> BANNER_LAYOUT_CACHE = new ConcurrentHashMap<>();
    /** One downloader per url while it runs. */
    public static final Map<String, FileDownloader> DOWNLOADERS = new ConcurrentHashMap<>();
}
