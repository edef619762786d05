/*
 * Turns epoch milliseconds into Date objects or text. It tells whether a time falls today or
 * tomorrow by counting calendar days in the default time zone.
 */
package com.lanmenix.base.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Millisecond times to dates and text.
 */
public class TimeUtils {

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static String format(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatTime(long millis, DateFormat format) {
        return format(millis, format);
    }

    public static boolean isToday(long millis) {
        return dayOffset(millis) == 0;
    }

    public static boolean isTomorrow(long millis) {
        return dayOffset(millis) == 1;
    }

    /** Calendar days from today to the given time (0 today, 1 tomorrow, -1 yesterday). */
    private static long dayOffset(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        // Rounding absorbs days that are not 24 hours long: across a 23-hour clock-change day the
        // difference is 0.958 of a day, which rounds to 1.
        return Math.round((startOfDay(other) - startOfDay(today)) / (24d * 60 * 60 * 1000));
    }

    private static long startOfDay(Calendar calendar) {
        // Works on a copy, so the caller's calendar keeps its time.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
