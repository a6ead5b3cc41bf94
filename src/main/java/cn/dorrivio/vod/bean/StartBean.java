/*
 * Models the start config as plain objects: a StartBean holds an Ads and a map of settings, Ads
 * holds one Ad per page, and each Ad holds a list of content strings. All three classes implement
 * Serializable, so every field they hold must be serializable as well for the whole bean to be
 * written out. Each getter returns null for a part that was never set, so callers check each level
 * before reading deeper.
 */
package cn.dorrivio.vod.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The start config: the ad slots of each page and the app's settings. */
public class StartBean implements Serializable {
    private Ads ads;
    /**
     * Setting names mapped to values; it has a getter but no setter here.
     */
    private Map<String, String> setting;

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    public Map<String, String> getSetting() {
        return setting;
    }

    /** The ad slot of each page. */
    public static class Ads implements Serializable {
        private Ad index;
        private Ad cartoon;
        private Ad sitcom;
        private Ad vod;
        private Ad searcher;
        private Ad variety;

        public Ad getIndex() {
            return index;
        }

        public void setIndex(Ad index) {
            this.index = index;
        }

        public Ad getCartoon() {
            return cartoon;
        }

        public void setCartoon(Ad cartoon) {
            this.cartoon = cartoon;
        }

        public Ad getSitcom() {
            return sitcom;
        }

        public void setSitcom(Ad sitcom) {
            this.sitcom = sitcom;
        }

        public Ad getVod() {
            return vod;
        }

        public void setVod(Ad vod) {
            this.vod = vod;
        }

        public Ad getSearcher() {
            return searcher;
        }

        public void setSearcher(Ad searcher) {
            this.searcher = searcher;
        }

        public Ad getVariety() {
            return variety;
        }

        public void setVariety(Ad variety) {
            this.variety = variety;
        }
    }

    /** One slot: the ads it shows. */
    public static class Ad implements Serializable {
        /**
         * The slot's entries in order, null until setContent is called.
         */
        private List<String> content;

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }
}
