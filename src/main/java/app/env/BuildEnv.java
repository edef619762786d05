/*
 * Compile-time constants marking a release build with debugging switched off.
 */
package app.env;

/**
 * Description : 编译环境设置
 */
public final class BuildEnv {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String ENV_PACKAGE = "com.lanmenix.env";
}
