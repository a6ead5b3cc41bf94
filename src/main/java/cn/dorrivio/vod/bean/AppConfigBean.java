package cn.dorrivio.vod.bean;

import java.util.Map;

/** An app config of the API, by type ("1" the app config, "2" the extra config). */
public class AppConfigBean {
    public String type;
    public Map<String, String> values;
}
