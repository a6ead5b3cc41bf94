/*
 * Plain holder for one list entry: an int type, which ItemAdapter uses as the view type and layout
 * index, and a map of extras.
 */
package app.support;

import java.util.Map;

public class AdItem {

    public int type;

    public Map<String, Object> extras;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
