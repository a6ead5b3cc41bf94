package cn.dorrivio.vod.bean;

/** A new version of the app, as AppForceDialog shows it. */
public class CheckAppInfo {
    private String newVersion;
    private String msg;
    private String updateText;

    public String getNewVersion() {
        return newVersion;
    }

    public String getMsg() {
        return msg;
    }

    public String getUpdateText() {
        return updateText;
    }
}
