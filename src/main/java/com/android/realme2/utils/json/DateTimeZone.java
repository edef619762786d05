/*
 * A date-and-time type with an offset for JSON. parseFor reads the offset from the text, so the
 * instant is exact whatever the device's zone. formatFor writes the time in the device's default
 * zone, together with that zone's offset. A null value or unparsable text gives null.
 */
package com.android.realme2.utils.json;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * a date and time with its UTC offset in the server's JSON form "yyyy-MM-dd'T'HH:mm:ssXXX"; Gsons reads and writes it through DateTimeZoneFormatter.
 */
public class DateTimeZone extends java.util.Date {

    /**
     * XXX writes the offset as +08:00, or as Z for zero.
     */
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

    public DateTimeZone(long time) {
        super(time);
    }

    /** Null gives null. */
    public static String formatFor(DateTimeZone value) {
        return value == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(value);
    }

    /** Text that does not match the pattern gives null. */
    public static DateTimeZone parseFor(String text) {
        try {
            java.util.Date date = new SimpleDateFormat(PATTERN, Locale.US).parse(text);
            return date == null ? null : new DateTimeZone(date.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
