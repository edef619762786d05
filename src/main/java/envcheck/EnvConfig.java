/*
 * Build flags and identifiers as compile-time constants, inlined into any code that reads them.
 */
package envcheck;

public final class EnvConfig {

    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "com.oplus.omes.orp.envcheck";
    public static final String BUILD_TYPE = "release";
    public static final boolean TEST_MODE = false;
    public static final String VERSION_NAME = "1.1.0";

}
