/*
 * Reads two device facts for request headers, the language tag of the configuration's first locale
 * and the SIM operator code, each with a fallback so callers never get null.
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** The device facts the open path's request headers carry. */
public final class AcOpenDeviceInfoUtil {

    private AcOpenDeviceInfoUtil() {
    }

    /** The current locale as a BCP 47 tag, such as "en-US". */
    public static String getLanguageTag(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // A null first locale falls back to the JVM default locale.
        return (locale == null ? Locale.getDefault() : locale).toLanguageTag();
    }

    /** The SIM operator code (MCC+MNC); "" without a SIM. */
    public static String getOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null operator both end as the empty string.
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }
}
