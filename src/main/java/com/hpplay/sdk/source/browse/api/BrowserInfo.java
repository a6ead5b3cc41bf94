package com.hpplay.sdk.source.browse.api;

/**
 * What one browser (discovery channel) found of a device; a device keeps one per browser type.
 */
public class BrowserInfo {
    public int type;
    public String name;
    public String ip;

    public BrowserInfo(int type, String name, String ip) {
        this.type = type;
        this.name = name;
        this.ip = ip;
    }
}
