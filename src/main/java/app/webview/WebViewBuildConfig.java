/*
 * Compile-time build constants for the account webview module: package name, full and short
 * version names, flavor, release type, debug off.
 */
package app.webview;

public final class WebViewBuildConfig {
  public static final String PACKAGE_NAME = "com.platform.account.webview";
  public static final String VERSION_NAME_FULL = "1.2.4-dc65c81";
  public static final String VERSION_NAME = "1.2.4";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oldwp";
  public static final boolean DEBUG = false;
}
