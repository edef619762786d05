/*
 * Fixed build flags for a release build with logging and debugging off.
 */
package common.buildinfo;

public final class CommonBuildConfig {
	public static final boolean logEnabled = false;
	public static final String buildType = "release";
	public static final String flavor = "";
	public static final boolean debug = false;
}
