/*
 * Rebuilds a LelinkServiceInfo from the JSON that encode() writes, reading the top-level uid, name
 * and ip and then each entry of browserInfos.
 */
package com.hpplay.sdk.source.browse.parser;

import com.hpplay.sdk.source.browse.api.BrowserInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads a device back from the JSON of LelinkServiceInfo.encode(). */
public class ServiceInfoParser {

    public static LelinkServiceInfo parse(JSONObject json) {
        LelinkServiceInfo serviceInfo = new LelinkServiceInfo(json.optString("uid", null),
                json.optString("name", null), json.optString("ip", null));
        JSONArray infos = json.optJSONArray("browserInfos");
        // A missing browserInfos array leaves the device with no entries instead of failing.
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.optJSONObject(i);
            int type = info.optInt("type");
            // Entries go straight into the map rather than through updateByBroserInfo, so the
            // device's top-level name and ip stay as read; a repeated type keeps the last entry.
            serviceInfo.getBrowserInfos().put(type,
                    new BrowserInfo(type, info.optString("name", null), info.optString("ip", null)));
        }
        return serviceInfo;
    }
}
