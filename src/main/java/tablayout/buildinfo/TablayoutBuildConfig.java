/*
 * Fixed identifiers for a release build of this module, with debugging off.
 */
package tablayout.buildinfo;

public final class TablayoutBuildConfig {
	public static final String applicationId = "com.support.tablayout";
	public static final String buildType = "release";
	public static final boolean debug = false;
}
