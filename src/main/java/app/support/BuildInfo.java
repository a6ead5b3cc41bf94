/*
 * Build constants for a release build with debugging off. As static final primitives and strings,
 * they are inlined wherever they are used.
 */
package app.support;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.myapplication.UNIF9600C7.fiolo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.4";
}
