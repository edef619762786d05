/*
 * Date picker that reports a 1-based month and exchanges dates as "year-month-day" strings.
 * getMonth shifts the parent's 0-based month up by one, getCurDate builds the string from it, and
 * setOldDate loads a matching "yyyy-MM-dd" string into the picker or falls back to a fixed
 * default.
 */
package com.platform.usercenter.third.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.picker.NearDatePicker;
import com.platform.usercenter.ac.support.Constants;
import com.platform.usercenter.tools.time.TimeInfoHelper;

import java.util.Calendar;

public class DateChangeView extends NearDatePicker {

    public DateChangeView(Context context) {
        super(context);
    }

    public String getCurDate() {
        String month = String.valueOf(getMonth());
        // 月份补足两位
        String paddedMonth = !TextUtils.isEmpty(month) && month.length() == 1 ? "0" + month : month;
        return getYear() + "-" + paddedMonth + "-" + getDay();
    }

    public int getDay() {
        return getDayOfMonth();
    }

    @Override
    public int getMonth() {
        // The parent month is 0-based (Calendar style); adding 1 makes it 1-based for display and
        // for getCurDate.
        return super.getMonth() + 1;
    }

    /**
     * 设置旧值
     *
     * @param oldDate 旧年月日
     */
    public void setOldDate(String oldDate) {
        if (!TextUtils.isEmpty(oldDate) && Constants.DATE_FORMAT_PATTERN.matcher(oldDate).find()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(TimeInfoHelper.date2Mills(oldDate, "yyyy-MM-dd"));
            // Calendar.MONTH is 0-based, the same as updateDate expects, so no shift is needed
            // here.
            updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        } else {
            // Month index 7 is the eighth month, so getCurDate then returns "1990-08-15".
            updateDate(1990, 7, 15);
        }
    }

    public DateChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
