/*
 * Stand-in for the analytics SDK's UMConfigure (no registry serves it): init only logs the call,
 * nothing is sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
