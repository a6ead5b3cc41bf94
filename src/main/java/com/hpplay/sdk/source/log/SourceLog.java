/*
 * Forwards the SDK's log calls to android.util.Log; exception logs the throwable's text together
 * with its stack trace.
 */
package com.hpplay.sdk.source.log;

import android.util.Log;

/** The SDK's log, over android.util.Log. */
public class SourceLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
