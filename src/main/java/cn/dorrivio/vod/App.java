package cn.dorrivio.vod;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** The app's process: utilcodex is initialized at its start, on the main thread. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
