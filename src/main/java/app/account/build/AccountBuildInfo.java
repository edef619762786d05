/*
 * Holds compile-time constants describing a library build; debugging is off and the build type is
 * release.
 */
package app.account.build;

public final class AccountBuildInfo {
    public static final String LIBRARY_PACKAGE_NAME = "com.oplus.account.netrequest";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.0.6";
}
