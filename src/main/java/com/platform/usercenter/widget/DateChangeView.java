/*
 * Date picker that reads and writes dates as year-month-day strings. getMonth shifts the picker's
 * month to start at one, and getCurDate joins year, month and day with hyphens. setOldDate parses
 * such a string back into the picker or falls back to a fixed default date.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.picker.NearDatePicker;
import com.platform.usercenter.tools.time.TimeInfoHelper;

import java.util.Calendar;
import java.util.regex.Pattern;

public class DateChangeView extends NearDatePicker {

    /**
     * Anchored, so the whole string must be at most 32 digits and hyphens; an empty string also
     * matches.
     */
    public static final Pattern DATE_FORMAT_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");

    public DateChangeView(Context context) {
        super(context);
    }

    public DateChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCurDate() {
        String month = String.valueOf(getMonth());
        if (!TextUtils.isEmpty(month) && month.length() == 1) {
        }
        String day = String.valueOf(getDay());
        if (!TextUtils.isEmpty(day) && day.length() == 1) {

        }
        // Parts are not zero-padded, e.g. year 2000, month 3, day 7 gives "2000-3-7".
        return (getYear() + "-" + month + "-" + day);
    }

    public int getDay() {
        return getDayOfMonth();
    }

    @Override
    public int getMonth() {
        return super.getMonth() + 1;
    }

    public void setOldDate(String oldDate) {
        if (!TextUtils.isEmpty(oldDate) && DATE_FORMAT_PATTERN.matcher(oldDate).find()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(TimeInfoHelper.date2Mills(oldDate, "yyyy-MM-dd"));
            // Calendar.MONTH is passed as is, zero-based, while getMonth adds one when reading the
            // month back.
            updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        } else {
            // Used for null, empty or non-matching input.
            updateDate(1990, 7, 15);
        }
    }
}
