package app.splash;

import com.blankj.utilcode.util.SPUtils;

/**
 * The splash settings. adId is the ad asked for; the others are those of the ad server's last
 * answer, kept across launches, so that a launch shows what the last answer named.
 */
public final class SplashConfig {
    private static final String STORE = "splash_ad";
    /** The countdown while no answer has named one. */
    private static final int DEFAULT_COUNTDOWN = 5;

    public static String adId;
    public static String packageName = SPUtils.getInstance(STORE).getString("packageName", null);
    public static int countdownSeconds = SPUtils.getInstance(STORE).getInt("countdownSeconds", DEFAULT_COUNTDOWN);
    public static String resourceUrl = SPUtils.getInstance(STORE).getString("resourceUrl", null);

    /** Takes the settings of an answer and keeps them for the next launches. */
    public static void save(String packageName, int countdownSeconds, String resourceUrl) {
        SplashConfig.packageName = packageName;
        SplashConfig.countdownSeconds = countdownSeconds > 0 ? countdownSeconds : DEFAULT_COUNTDOWN;
        SplashConfig.resourceUrl = resourceUrl;
        SPUtils store = SPUtils.getInstance(STORE);
        store.put("packageName", packageName);
        store.put("countdownSeconds", SplashConfig.countdownSeconds);
        store.put("resourceUrl", resourceUrl);
    }
}
