package com.hpplay.sdk.source.browse.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * A device: its uid, name and ip, and what each browser type found of it.
 */
public class LelinkServiceInfo {
    private final String uid;
    private String name;
    private String ip;
    private final Map<Integer, BrowserInfo> browserInfos = new ConcurrentSkipListMap<>();

    public LelinkServiceInfo(String uid, String name, String ip) {
        this.uid = uid;
        this.name = name;
        this.ip = ip;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    /** Browser type to what that browser found. */
    public Map<Integer, BrowserInfo> getBrowserInfos() {
        return browserInfos;
    }

    /**
     * Takes info as the entry of its type; its name and ip, where set, become the device's.
     * from tells where the info comes from (3: merged in the local store) and changes nothing here.
     */
    public void updateByBroserInfo(int from, BrowserInfo info) {
        browserInfos.put(info.type, info);
        if (info.name != null) {
            name = info.name;
        }
        if (info.ip != null) {
            ip = info.ip;
        }
    }

    /** uid first: the device cloud finds the device by it. ServiceInfoParser.parse reads it back. */
    public JSONObject encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid).put("name", name).put("ip", ip);
            JSONArray infos = new JSONArray();
            for (BrowserInfo info : browserInfos.values()) {
                infos.put(new JSONObject().put("type", info.type).put("name", info.name).put("ip", info.ip));
            }
            json.put("browserInfos", infos);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return encode().toString();
    }
}
