/*
 * Fixed build flags for a release build with an empty flavor and debugging off.
 */
package app.buildinfo2;

public final class AppBuildConfig {
	public static final String buildType = "release";
	public static final String flavor = "";
	public static final boolean debug = false;
	public static final boolean enableX = false;
}
