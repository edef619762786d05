package visual.assist;

/**
 * Build information of the library.
 */
public final class BuildInfo {
    /**
     * Whether it's the debug version.
     */
    public static final boolean DEBUG = false;
    /**
     * The package name of the library.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.oplus.nearx.visulization_assist";
    /**
     * Holds the same value as LIBRARY_PACKAGE_NAME.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.oplus.nearx.visulization_assist";
    /**
     * The build type of the library.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * The flavor of the library.
     */
    public static final String FLAVOR = "";
    /**
     * The version code of the library.
     */
    public static final int VERSION_CODE = 3042701;
    /**
     * The version name of the library.
     */
    public static final String VERSION_NAME = "3.4.27.1";
    /**
     * The version build of the library.
     */
    public static final long VERSION_BUILD = 30388L;
}
