/*
 * Compile-time build constants for the account SDK module: package name, version code and name,
 * release build type, debug off.
 */
package app.accountconfig;

public final class AccountSdkConfig {
  public static final String PACKAGE_NAME = "com.nearme.service.accountsdk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
