package cn.dorrivio.vod;

import cn.dorrivio.vod.base.BaseActivity;

/** The home screen that SplashActivity opens once the app has started. */
public class MainActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
