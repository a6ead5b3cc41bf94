/*
 * Timer task that, when it fires on the Timer's background thread, passes the held activity to
 * SplashActivity.tryLaunchMain.
 */
package app.support;

import cn.dorrivio.vod.SplashActivity;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {
    public final SplashActivity activity;

    public SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.tryLaunchMain(this.activity);
    }
}
