/*
 * Holds an ad's data and its parameter map, for subclasses to fill.
 */
package app.base;

import java.util.Map;

import model.AdInfo;

public abstract class AdUnit {
    public AdInfo adData;
    public Map<String, Object> adParams;
}
