package model;

/**
 * The ad record that the ad server answers for an ad id; the splash, the banner and the ad screens
 * all read it.
 */
public class AdInfo {
    public String adId;
    public String title;
    /** The banner's landing page. */
    public String url;
    public String targetUrl;
    public String fallbackUrl;
    public String imageUrl;
    public String logoUrl;
    public String videoUrl;
    public String packageName;
    /** 0 web page, 1 open, install or download the app, 2 deep link. */
    public int clickType;
    public int countdown;
}
