package system.props;

import com.heytap.basic.utils.log.LogUtils;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties through reflection.
 */
public class SystemPropertyReader {

    private static volatile Method getMethod;

    /**
     * Get the value for the given {@code key}.
     * @param key the key to lookup
     * @param defaultValue value returned when the key isn't found or the lookup fails
     * @return the property value, or {@code defaultValue}
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            if (getMethod == null) {
                synchronized (SystemPropertyReader.class) {
                    if (getMethod == null) {
                        getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class<?>[]{String.class, String.class});
                    }
                }
            }
            return (String) getMethod.invoke(null, key, defaultValue);
        } catch (Throwable th) {
            LogUtils.error(SystemPropertyReader.class.getSimpleName(),
                "get system properties failed!", th);
            return defaultValue;
        }
    }
}
