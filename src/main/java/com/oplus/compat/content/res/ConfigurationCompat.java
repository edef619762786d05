/*
 * Reads and writes the flip-font, theme-changed, theme-flag, icon and accessibility fields carried
 * by a Configuration. Every accessor follows one cascade. On S and later it casts to
 * OplusBaseConfiguration and touches its extra configuration directly. On inner builds it calls
 * ConfigurationWrapper. On Q and later it goes through ConfigurationHelper via a private
 * MethodOnly helper. Older releases throw UnSupportedApiVersionException. When the S cast yields
 * null, getters return a default and setters do nothing.
 */
package com.oplus.compat.content.res;

import android.content.res.Configuration;
import android.content.res.OplusBaseConfiguration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.inner.content.res.ConfigurationWrapper;

import version.VersionUtils;

import util.SafeCast;

import annotation.MethodOnly;

public class ConfigurationCompat {
    private ConfigurationCompat() {
    }

    /**
     * Reached only from getFlipFont below Q. It uses ConfigurationHelper's two-step reflective
     * read, which returns -1 if either accessor is unbound.
     */
    @MethodOnly
    private static Object getFlipFontFallback(Configuration configuration) {
        return ConfigurationHelper.getFlipFontExtra(configuration);
    }

    /**
     * Used by getFlipFont on Q and R when the build is not inner.
     */
    @MethodOnly
    private static Object getFlipFontHelper(Configuration configuration) {
        return ConfigurationHelper.getFlipFontRaw(configuration);
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static int getFlipFont(@NonNull Configuration configuration) throws UnSupportedApiVersionException {
        int flipFont;
        // Example: on a P device that is not inner, the S, inner and Q checks fail and the N_MR1
        // check passes, so the value comes from getFlipFontFallback.
        if (VersionUtils.isAtLeastS()) {
            OplusBaseConfiguration baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            // A null from SafeCast means the configuration is not an OplusBaseConfiguration, and
            // -1 is returned instead of a stored value.
            if (baseConfiguration != null) {
                flipFont = baseConfiguration.getOplusExtraConfiguration().mFlipFont;
            } else {
                flipFont = -1;
            }
        } else if (VersionUtils.isOplusInner()) {
            flipFont = ConfigurationWrapper.getFlipFont(configuration);
        } else if (VersionUtils.isAtLeastQ()) {
            // The helper returns Object; the Integer cast unboxes it, so a null or non-Integer
            // result throws at this point.
            flipFont = (Integer)getFlipFontHelper(configuration);
        } else {
            // Only getFlipFont reaches back to N_MR1; every other accessor in this class requires
            // Q.
            if (!VersionUtils.isAtLeastN_MR1()) {
                throw new UnSupportedApiVersionException("not supported before N_MR1");
            }

            flipFont = (Integer)getFlipFontFallback(configuration);
        }

        return flipFont;
    }

    @MethodOnly
    private static Object getThemeChangedHelper(Configuration configuration) {
        return ConfigurationHelper.getThemeChangedRaw(configuration);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int getThemeChanged(@NonNull Configuration configuration) throws UnSupportedApiVersionException {
        int themeChanged;
        if (VersionUtils.isAtLeastS()) {
            OplusBaseConfiguration baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            if (baseConfiguration != null) {
                // Read straight from the extra configuration object, with no conversion.
                themeChanged = baseConfiguration.getOplusExtraConfiguration().mThemeChanged;
            } else {
                // -1 is the getter's default when the configuration lacks the extra configuration.
                themeChanged = -1;
            }
        } else if (VersionUtils.isOplusInner()) {
            themeChanged = ConfigurationWrapper.getThemeChanged(configuration);
        } else {
            if (!VersionUtils.isAtLeastQ()) {
                // Unlike flip font, there is no reflective fallback before Q, so P and older
                // releases throw.
                throw new UnSupportedApiVersionException();
            }

            themeChanged = (Integer)getThemeChangedHelper(configuration);
        }

        return themeChanged;
    }

    @MethodOnly
    private static void setThemeChangedHelper(Configuration configuration, int themeChanged) {
        ConfigurationHelper.setThemeChangedRaw(configuration, themeChanged);
    }

    @MethodOnly
    private static Object getThemeChangedFlagsHelper(Configuration configuration) {
        return ConfigurationHelper.getThemeChangedFlagsRaw(configuration);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static long getThemeChangedFlags(@NonNull Configuration configuration) throws UnSupportedApiVersionException {
        long themeChangedFlags;
        if (VersionUtils.isAtLeastS()) {
            OplusBaseConfiguration baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            if (baseConfiguration != null) {
                // A long field; the missing-cast default is -1L.
                themeChangedFlags = baseConfiguration.getOplusExtraConfiguration().mThemeChangedFlags;
            } else {
                themeChangedFlags = -1L;
            }
        } else if (VersionUtils.isOplusInner()) {
            themeChangedFlags = ConfigurationWrapper.getThemeChangedFlags(configuration);
        } else {
            if (!VersionUtils.isAtLeastQ()) {
                throw new UnSupportedApiVersionException();
            }

            // Cast to Long, so the helper must return a Long; a boxed Integer would throw
            // ClassCastException.
            themeChangedFlags = (Long)getThemeChangedFlagsHelper(configuration);
        }

        return themeChangedFlags;
    }

    @MethodOnly
    private static Object getUxIconConfigHelper(Configuration configuration) {
        return ConfigurationHelper.getUxIconConfigRaw(configuration);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static long getUxIconConfig(@NonNull Configuration configuration) throws UnSupportedApiVersionException {
        long uxIconConfig;
        if (VersionUtils.isAtLeastS()) {
            OplusBaseConfiguration baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            if (baseConfiguration != null) {
                // uxIconConfig is a long like the theme flags, with the same -1L default.
                uxIconConfig = baseConfiguration.getOplusExtraConfiguration().mUxIconConfig;
            } else {
                uxIconConfig = -1L;
            }
        } else if (VersionUtils.isOplusInner()) {
            uxIconConfig = ConfigurationWrapper.getUxIconConfig(configuration);
        } else {
            if (!VersionUtils.isAtLeastQ()) {
                throw new UnSupportedApiVersionException();
            }

            uxIconConfig = (Long)getUxIconConfigHelper(configuration);
        }

        return uxIconConfig;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setThemeChanged(@NonNull Configuration configuration, int themeChanged) throws UnSupportedApiVersionException {
        OplusBaseConfiguration baseConfiguration;
        if (VersionUtils.isAtLeastS()) {
            baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            // When the cast yields null the write is skipped and the caller gets no signal that
            // nothing changed.
            if (baseConfiguration != null) {
                baseConfiguration.getOplusExtraConfiguration().mThemeChanged = themeChanged;
            }
        } else if (VersionUtils.isOplusInner()) {
            ConfigurationWrapper.setThemeChanged(configuration, themeChanged);
        } else {
            if (!VersionUtils.isAtLeastQ()) {
                throw new UnSupportedApiVersionException();
            }

            // On Q and R, when the build is not inner, the write goes through ConfigurationHelper
            // to the inner wrapper.
            setThemeChangedHelper(configuration, themeChanged);
        }

    }

    @MethodOnly
    private static void setThemeChangedFlagsHelper(Configuration configuration, long flags) {
        ConfigurationHelper.setThemeChangedFlagsRaw(configuration, flags);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setThemeChangedFlags(@NonNull Configuration configuration, long themeChangedFlags) throws UnSupportedApiVersionException {
        OplusBaseConfiguration baseConfiguration;
        if (VersionUtils.isAtLeastS()) {
            baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            if (baseConfiguration != null) {
                // Same silent skip as setThemeChanged when the configuration is not an
                // OplusBaseConfiguration.
                baseConfiguration.getOplusExtraConfiguration().mThemeChangedFlags = themeChangedFlags;
            }
        } else if (VersionUtils.isOplusInner()) {
            ConfigurationWrapper.setThemeChangedFlags(configuration, themeChangedFlags);
        } else {
            if (!VersionUtils.isAtLeastQ()) {
                throw new UnSupportedApiVersionException();
            }

            setThemeChangedFlagsHelper(configuration, themeChangedFlags);
        }

    }

    @MethodOnly
    private static void setUxIconConfigHelper(Configuration configuration, long uxIconConfig) {
        ConfigurationHelper.setUxIconConfigRaw(configuration, uxIconConfig);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setUxIconConfig(@NonNull Configuration configuration, long uxIconConfig) throws UnSupportedApiVersionException {
        OplusBaseConfiguration baseConfiguration;
        if (VersionUtils.isAtLeastS()) {
            baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            if (baseConfiguration != null) {
                // Assigns the caller's value to the field without any range check.
                baseConfiguration.getOplusExtraConfiguration().mUxIconConfig = uxIconConfig;
            }
        } else if (VersionUtils.isOplusInner()) {
            ConfigurationWrapper.setUxIconConfig(configuration, uxIconConfig);
        } else {
            if (!VersionUtils.isAtLeastQ()) {
                throw new UnSupportedApiVersionException();
            }

            setUxIconConfigHelper(configuration, uxIconConfig);
        }

    }

    @MethodOnly
    private static Object getAccessibleChangedHelper(Configuration configuration) {
        return ConfigurationHelper.getAccessibleChangedRaw(configuration);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int getAccessibleChanged(@NonNull Configuration configuration) throws UnSupportedApiVersionException {
        int accessibleChanged;
        if (VersionUtils.isAtLeastS()) {
            OplusBaseConfiguration baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            if (baseConfiguration != null) {
                accessibleChanged = baseConfiguration.getOplusExtraConfiguration().mAccessibleChanged;
            } else {
                // The default here is 0, unlike the -1 used by the other getters, so a missing
                // extra configuration reads the same as a stored 0.
                accessibleChanged = 0;
            }
        } else if (VersionUtils.isOplusInner()) {
            accessibleChanged = ConfigurationWrapper.getAccessibleChanged(configuration);
        } else {
            if (!VersionUtils.isAtLeastQ()) {
                throw new UnSupportedApiVersionException();
            }

            accessibleChanged = (Integer)getAccessibleChangedHelper(configuration);
        }

        return accessibleChanged;
    }

    @MethodOnly
    private static void setAccessibleChangedHelper(Configuration configuration, int accessibleChanged) {
        ConfigurationHelper.setAccessibleChangedRaw(configuration, accessibleChanged);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setAccessibleChanged(@NonNull Configuration configuration, int accessibleChanged) throws UnSupportedApiVersionException {
        OplusBaseConfiguration baseConfiguration;
        if (VersionUtils.isAtLeastS()) {
            baseConfiguration = SafeCast.castTo(OplusBaseConfiguration.class, configuration);
            if (baseConfiguration != null) {
                // As with the other setters, a failed cast on S and later leaves the configuration
                // untouched.
                baseConfiguration.getOplusExtraConfiguration().mAccessibleChanged = accessibleChanged;
            }
        } else if (VersionUtils.isOplusInner()) {
            ConfigurationWrapper.setAccessibleChanged(configuration, accessibleChanged);
        } else {
            if (!VersionUtils.isAtLeastQ()) {
                throw new UnSupportedApiVersionException();
            }

            setAccessibleChangedHelper(configuration, accessibleChanged);
        }

    }
}
