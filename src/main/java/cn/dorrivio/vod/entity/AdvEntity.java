package cn.dorrivio.vod.entity;

/** The app's own ad, from the API's adv answer. */
public class AdvEntity {
    public String title;
    public String image;
    public String url;
}
