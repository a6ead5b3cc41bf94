/*
 * Gives tools.ResUtils a name in app.util, adding nothing.
 */
package app.util;

public final class ResUtil extends tools.ResUtils {
}
