/*
 * Plain null test on any object.
 */
package app.support.util;

public final class NullUtils {
    public static boolean isNull(Object object) {
        return object == null;
    }
}
