package cn.dorrivio.vod.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** The app's screens: each shows the layout that getLayoutId names. */
public abstract class BaseActivity extends Activity {
    public Context mContext;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
    }
}
