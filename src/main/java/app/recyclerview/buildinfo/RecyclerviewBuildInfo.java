/*
 * Compile-time constants for a release, non-debug build and its library package name.
 */
package app.recyclerview.buildinfo;

public final class RecyclerviewBuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.support.recyclerview";
    public static final String BUILD_TYPE = "release";
}
