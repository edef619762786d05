/*
 * Compile-time constants describing a release build of a library, with debugging switched off and
 * no named flavor.
 */
package app.buildinfo;

/**
 * Build information.
 */
public final class BuildInfo {
    public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.ktx";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "unspecified";
}
