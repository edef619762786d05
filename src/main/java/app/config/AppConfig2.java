/*
 * Compile-time build constants for the application: debug flag, package name and build type.
 */
package app.config;

public final class AppConfig2 {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.support.button";
    public static final String BUILD_TYPE = "release";
}
