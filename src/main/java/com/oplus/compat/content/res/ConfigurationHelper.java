/*
 * Provides static raw accessors over the inner ConfigurationWrapper that return results boxed as
 * Object. Flip font also has a separate reflective path. That path reads an object field from the
 * Configuration through ConfigurationHolder, then reads an int from that object through
 * ExtraConfigurationHolder. Each holder binds its accessor in its static initializer the first
 * time getFlipFontExtra runs.
 */
package com.oplus.compat.content.res;

import android.content.res.Configuration;

import com.calvofen.inner.content.res.ConfigurationWrapper;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefInt;
import com.oplus.utils.reflect.RefObject;

public class ConfigurationHelper {
    public static Object getAccessibleChangedRaw(Configuration configuration) {
        return ConfigurationWrapper.getAccessibleChanged(configuration);
    }

    public static Object getFlipFontExtra(Configuration configuration) {
        RefObject<Object> configAccessor = ConfigurationHolder.getConfigAccessor();
        RefInt extraConfigAccessor = ExtraConfigurationHolder.getExtraConfigAccessor();
        // If either accessor failed to bind, -1 is returned without reading anything; this matches
        // the -1 default used in ConfigurationCompat.
        if (configAccessor == null || extraConfigAccessor == null) {
            return -1;
        }
        // First step fetches the extra configuration object from the Configuration; the second
        // reads the int field from that object.
        Object mConfig = configAccessor.get(configuration);
        return extraConfigAccessor.get(mConfig);
    }

    public static Object getFlipFontRaw(Configuration configuration) {
        return ConfigurationWrapper.getFlipFont(configuration);
    }

    public static Object getThemeChangedRaw(Configuration configuration) {
        return ConfigurationWrapper.getThemeChanged(configuration);
    }

    public static void setThemeChangedRaw(Configuration configuration, int themeChanged) {
        ConfigurationWrapper.setThemeChanged(configuration, themeChanged);
    }

    public static Object getThemeChangedFlagsRaw(Configuration configuration) {
        return ConfigurationWrapper.getThemeChangedFlags(configuration);
    }

    public static Object getUxIconConfigRaw(Configuration configuration) {
        return ConfigurationWrapper.getUxIconConfig(configuration);
    }

    public static void setAccessibleChangedRaw(Configuration configuration, int accessibleChanged) {
        ConfigurationWrapper.setAccessibleChanged(configuration, accessibleChanged);
    }

    public static void setThemeChangedFlagsRaw(Configuration configuration, long themeChangedFlags) {
        ConfigurationWrapper.setThemeChangedFlags(configuration, themeChangedFlags);
    }

    public static void setUxIconConfigRaw(Configuration configuration, long uxIconConfig) {
        ConfigurationWrapper.setUxIconConfig(configuration, uxIconConfig);
    }

    private static class ConfigurationHolder {
        private static RefObject<Object> configAccessor;

        static {
            RefClass.load(ConfigurationHolder.class, Configuration.class);
        }

        static RefObject<Object> getConfigAccessor() {
            return configAccessor;
        }
    }

    private static class ExtraConfigurationHolder {
        private static RefInt extraConfigAccessor;

        static {
            // The class is bound by a name string rather than a class literal, so this compiles
            // without that class being present; the null check in getFlipFontExtra covers an
            // accessor left unset.
            RefClass.loadByName(ExtraConfigurationHolder.class, "oppo.content.res.OppoExtraConfiguration");
        }

        static RefInt getExtraConfigAccessor() {
            return extraConfigAccessor;
        }
    }
}
