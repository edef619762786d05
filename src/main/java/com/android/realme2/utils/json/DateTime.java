/*
 * A local date-and-time type for JSON: formatFor and parseFor convert between the value and
 * "yyyy-MM-dd HH:mm:ss" text, read and written in the device's default time zone, with null for a
 * null value or unparsable text.
 */
package com.android.realme2.utils.json;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * a local date and time in the server's JSON form "yyyy-MM-dd HH:mm:ss"; Gsons reads and writes it through DateTimeFormatter.
 */
public class DateTime extends java.util.Date {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public DateTime(long time) {
        super(time);
    }

    /** Null gives null. */
    public static String formatFor(DateTime value) {
        return value == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(value);
    }

    /** Text that does not match the pattern gives null. */
    public static DateTime parseFor(String text) {
        try {
            // The formatter is made fresh per call because SimpleDateFormat is not thread safe. It
            // is lenient by default, so out-of-range fields roll over: a minute of 61 becomes one
            // minute past the next hour.
            java.util.Date date = new SimpleDateFormat(PATTERN, Locale.US).parse(text);
            return date == null ? null : new DateTime(date.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
