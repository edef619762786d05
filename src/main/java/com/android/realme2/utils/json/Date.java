/*
 * A calendar-day type for JSON: formatFor and parseFor convert between the value and "yyyy-MM-dd"
 * text in the device's default time zone, answering null for a null value or unparsable text.
 */
package com.android.realme2.utils.json;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * a calendar day in the server's JSON form "yyyy-MM-dd"; Gsons reads and writes it through DateFormatter.
 */
public class Date extends java.util.Date {

    private static final String PATTERN = "yyyy-MM-dd";

    public Date(long time) {
        super(time);
    }

    /** Null gives null. */
    public static String formatFor(Date value) {
        // A new formatter is made per call because SimpleDateFormat is not thread safe; Locale.US
        // keeps the digits ASCII.
        return value == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(value);
    }

    /** Text that does not match the pattern gives null. */
    public static Date parseFor(String text) {
        try {
            java.util.Date date = new SimpleDateFormat(PATTERN, Locale.US).parse(text);
            return date == null ? null : new Date(date.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
