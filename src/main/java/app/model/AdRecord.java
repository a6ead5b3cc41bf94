package app.model;

import java.util.Map;

import model.AdInfo;

/** An ad with its parameters, kept by ad id for the screen that it opens. */
public final class AdRecord {
    public final AdInfo adData;
    public final Map<String, Object> adParams;

    public AdRecord(AdInfo adData, Map<String, Object> adParams) {
        this.adData = adData;
        this.adParams = adParams;
    }
}
