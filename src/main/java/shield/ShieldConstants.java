/*
 * Compile-time shield settings: an enabled flag, the shield package name, a build type and a mode.
 */
package shield;

/**
 * 盾牌配置
 */
public final class ShieldConstants {

    public static final boolean ENABLED = true;

    /**
     * 盾牌包名
     */
    public static final String SHIELD_PACKAGE = "com.oplus.shield";

    public static final String BUILD_TYPE = "release";

    public static final String MODE = "compat";
}
