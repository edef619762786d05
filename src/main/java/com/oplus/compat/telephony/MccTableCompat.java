package com.oplus.compat.telephony;

import android.os.Build;

import androidx.annotation.RequiresApi;

import annotation.MethodOnly;
import com.android.internal.telephony.MccTable;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefMethod;

import util.VersionUtils;

public class MccTableCompat {

    private MccTableCompat() {

    }

    /**
     * get CountryCode for mcc.
     *
     * @param mcc The mobile country code
     * @return CountryCode
     * @throws UnSupportedApiVersionException If the device does not support.
     *                                        may be thrown when Android SDK versions less than android P
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static String getCountryCode(int mcc) throws UnSupportedApiVersionException {
        // Below P the call is not made and UnSupportedApiVersionException is thrown instead.
        if (VersionUtils.isAtLeastP()) {
            return MccTable.countryCodeForMcc(mcc);
        } else {
            throw new UnSupportedApiVersionException("not supported before P");
        }
    }

    /**
     * get default language for mcc.
     *
     * @param mcc The mobile country code
     * @return default language
     * @throws UnSupportedApiVersionException If the device does not support.
     *                                        may be thrown when Android SDK versions less than android P
     *                                        or on android R and later
     */
    @Deprecated
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static String getDefaultLanguage(int mcc) throws UnSupportedApiVersionException {
        // Checks run newest first because isAtLeastQ also holds on R; reordering would send R
        // devices to the Q wrapper.
        if (VersionUtils.isAtLeastR()) {
            throw new UnSupportedApiVersionException("not supported in R");
        } else if (VersionUtils.isAtLeastQ()) {
            // On Q the lookup goes through ColorMccTableWrapper, and its Object result is cast to
            // String here.
            return (String) getWrapperDefaultLanguage(mcc);
        } else if (VersionUtils.isAtLeastP()) {
            // Static target, so the receiver is null; the binding is resolved when
            // MccTableMethodHolder is first touched, which only happens on P.
            return MccTableMethodHolder.defaultLanguageMethod.call(null, mcc);
        } else {
            throw new UnSupportedApiVersionException("not supported before P");
        }
    }

    /**
     * Kept as its own method so the wrapper class is referenced only on the Q path.
     */
    @MethodOnly
    private static Object getWrapperDefaultLanguage(int mcc) {
        return ColorMccTableWrapper.getDefaultLanguageForMcc(mcc);
    }

    // Reflection bindings for MccTable, filled in by RefClass.
    private static class MccTableMethodHolder {
        private static RefMethod<String> defaultLanguageMethod;

        static {
            RefClass.load(MccTableMethodHolder.class, MccTable.class);
        }
    }
}
