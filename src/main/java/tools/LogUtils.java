/*
 * Writes a throwable, with its stack trace, to logcat at error level under the "AdSdk" tag.
 */
package tools;

import android.util.Log;

public class LogUtils {
    public static void error(Throwable e) {
        Log.e("AdSdk", String.valueOf(e), e);
    }
}
