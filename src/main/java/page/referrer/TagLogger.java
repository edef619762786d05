/*
 * Static logger wrapping android.util.Log behind one shared on/off switch, which is off by
 * default. Every level has a default-tag and an explicit-tag overload, and every overload checks
 * the switch. configure replaces the default tag and the switch together; the static state has no
 * synchronization.
 */
package page.referrer;

import android.util.Log;

/**
 * 基于系统Log的日志工具，可动态开关
 */
public class TagLogger {

	/**
	 * 默认日志TAG
	 */
	private static String tag = "RsPathLogUtil";

	/**
	 * 是否允许打开日志，提供动态的设置打开和关闭
	 */
	public static boolean enabled = false;

	private TagLogger() {
	}

	/**
	 * 设置默认TAG和日志开关
	 */
	public static void configure(String tag, boolean enabled) {
		// Both values change together, so a later call overrides any earlier tag and switch.
		TagLogger.tag = tag;
		TagLogger.enabled = enabled;
	}

	public static void debug(String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}

	/**
	 * The explicit-tag overloads skip the default tag but are still silenced when disabled.
	 */
	public static void debug(String tag, String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}

	public static void error(String message) {
		if (enabled) {
			Log.e(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (enabled) {
			Log.e(tag, message);
		}
	}

	public static void info(String message) {
		if (enabled) {
			Log.i(tag, message);
		}
	}

	public static void info(String tag, String message) {
		if (enabled) {
			Log.i(tag, message);
		}
	}

	public static void verbose(String message) {
		if (enabled) {
			Log.v(tag, message);
		}
	}

	public static void verbose(String tag, String message) {
		if (enabled) {
			Log.v(tag, message);
		}
	}

	public static void warn(String message) {
		if (enabled) {
			Log.w(tag, message);
		}
	}

	public static void warn(String tag, String message) {
		if (enabled) {
			Log.w(tag, message);
		}
	}

}
