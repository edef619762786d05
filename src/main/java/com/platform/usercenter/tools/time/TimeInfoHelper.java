/*
 * Parses a date string into epoch milliseconds in the device's default time zone, with a new
 * formatter per call, so no formatter is shared between threads.
 */
package com.platform.usercenter.tools.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date helpers for the account's birthday pickers. */
public final class TimeInfoHelper {

    private TimeInfoHelper() {
    }

    /** The date written in {@code pattern} as epoch milliseconds, 0 when it does not parse. */
    public static long date2Mills(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
