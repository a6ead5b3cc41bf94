/*
 * Sends a throwable to tools.LogUtils.error; the request and download threads use it.
 */
package app.util;

import tools.LogUtils;

public final class ErrorLogger {
    public static void log(Throwable e) {
        LogUtils.error(e);
    }
}
