/*
 * Holds compile-time constants for a release, non-debug build of a library package and its version
 * name.
 */
package app.datatransport.buildinfo;

public final class DatatransportBuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.datatransport";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "18.1.8";
}
