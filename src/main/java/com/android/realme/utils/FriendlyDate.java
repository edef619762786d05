package com.android.realme.utils;

import android.content.Context;

import com.lanmenix.community.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A time shown the friendly way: the time of day for today ("Today 14:05" in a chat), "Yesterday"
 * for the day before, the month and day within this year, and the full date before that.
 */
public class FriendlyDate {

    private final Date mDate;
    private final Context mContext;

    public FriendlyDate(Date date, Context context) {
        mDate = date;
        mContext = context;
    }

    public String toFriendlyDate(boolean isImChat) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(mDate);
        String hourMinute = format("HH:mm");
        if (isSameDay(now, then)) {
            return isImChat ? mContext.getString(R.string.str_today) + " " + hourMinute : hourMinute;
        }
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(now, then)) {
            return isImChat ? mContext.getString(R.string.str_yesterday) + " " + hourMinute
                    : mContext.getString(R.string.str_yesterday);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(isImChat ? "MM.dd HH:mm" : "MM.dd");
        }
        return format(isImChat ? "yyyy.MM.dd HH:mm" : "yyyy.MM.dd");
    }

    private String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(mDate);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
