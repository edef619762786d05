/*
 * Fixed identifiers for a release build of this module, with debugging off.
 */
package stepper.buildinfo;

public final class StepperBuildConfig {
	public static final String applicationId = "com.support.stepper";
	public static final String buildType = "release";
	public static final boolean debug = false;
}
