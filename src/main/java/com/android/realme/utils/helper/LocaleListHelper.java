/*
 * Wraps an array of Locale objects into an Android LocaleList with one static call.
 */
package com.android.realme.utils.helper;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListHelper {

    public static LocaleList toLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
