/*
 * Tests whether a package is installed by calling tools.AppUtils.isInstalled.
 */
package app.util;

import android.content.Context;

import tools.AppUtils;

public final class AppUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isInstalled(context, packageName);
    }
}
