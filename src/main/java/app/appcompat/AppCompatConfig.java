/*
 * Compile-time build constants for the appcompat support module, with debugging off.
 */
package app.appcompat;

public final class AppCompatConfig {
  public static final String PACKAGE_NAME = "com.support.appcompat";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
