package app.logging;

import android.os.Build;
import android.util.Log;

/**
 * TLog is a convenience wrapper around {@link android.util.Log}.
 *
 * <p>A message is only written when {@link Log#isLoggable} allows its level for the tag.
 * The log messages can be enabled using:
 * <pre>
 * adb shell setprop log.tag.TRuntime.$ClassTag DEBUG
 * </pre>
 *
 * <p>By convention, the class name should be used as the log tag. The prefix "TRuntime." is added
 * to make logs easier to filter. Thus, the final tag looks like
 * {@code "TRuntime.MainPresenterImpl"}.
 * <p>Before API 26 the tag is truncated to 23 characters.
 *
 * Modification:
 * 1、API < 26 时 tag 最大长度 23
 * 2、支持占位符打印
 * 3、修改Log 输出tag = "TRuntime." + tag
 */
public final class TLog {

    private static final String TAG_PREFIX = "TRuntime.";

    /**
     * Before API 26, Log.isLoggable throws IllegalArgumentException for tags longer than 23
     * characters.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * This class cannot be instantiated.
     */
    private TLog() {
    }

    /**
     * The prefix takes 9 characters, leaving 14 for the class name: "MainPresenterImpl" becomes
     * "TRuntime.MainPresenterI". The setprop tag must match this cut form.
     */
    private static String truncateTag(String prefix, String tag) {
        String realTag = prefix + tag;
        if (realTag.length() > MAX_TAG_LENGTH) {
            realTag = realTag.substring(0, MAX_TAG_LENGTH);
        }
        return realTag;
    }

    private static String buildTag(String cls) {
        // From API 26 the full prefixed tag is used, with no length limit applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return truncateTag(TAG_PREFIX, cls);
        } else {
            return TAG_PREFIX + cls;
        }
    }

    /**
     * args is a single Object, so an array passed here fills only the first placeholder.
     */
    public static void info(String tag, String message, Object args) {
        String realTag = buildTag(tag);
        // Formatting runs only after the level check, so suppressed messages cost no formatting.
        if (Log.isLoggable(realTag, Log.INFO)) {
            Log.i(realTag, String.format(message, args));
        }
    }

    /**
     * The message is logged as given, so a percent sign in it needs no escaping.
     */
    public static void error(String tag, String message, Throwable error) {
        String realTag = buildTag(tag);
        if (Log.isLoggable(realTag, Log.ERROR)) {
            Log.e(realTag, message, error);
        }
    }

    public static void warn(String tag, String message, Object args) {
        String realTag = buildTag(tag);
        if (Log.isLoggable(realTag, Log.WARN)) {
            Log.w(realTag, String.format(message, args));
        }
    }

    /**
     * No formatting here; use debugFormat for placeholders.
     */
    public static void debug(String tag, String message) {
        String realTag = buildTag(tag);
        if (Log.isLoggable(realTag, Log.DEBUG)) {
            Log.d(realTag, message);
        }
    }

    public static void debugFormat(String tag, String format, Object arg) {
        String realTag = buildTag(tag);
        if (Log.isLoggable(realTag, Log.DEBUG)) {
            Log.d(realTag, String.format(format, arg));
        }
    }

    public static void debugFormatPair(String tag, String format, Object arg1, Object arg2) {
        String realTag = buildTag(tag);
        if (Log.isLoggable(realTag, Log.DEBUG)) {
            Log.d(realTag, String.format(format, arg1, arg2));
        }
    }

    /**
     * The array is spread across placeholders, unlike the single-argument methods.
     */
    public static void debugFormatVarargs(String tag, String format, Object... args) {
        String realTag = buildTag(tag);
        if (Log.isLoggable(realTag, Log.DEBUG)) {
            Log.d(realTag, String.format(format, args));
        }
    }

}
