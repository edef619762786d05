/*
 * Holds one entry of the live stream list: identifiers, title, introduction, cover, planned start,
 * status and reservation flag. Its one method turns the planned start into notice text, choosing a
 * format by whether the start falls tomorrow, today or on another day.
 */
package com.rm.store.live.model.entity;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.TimeUtils;
import com.rm.store.R;

import java.util.Calendar;
import java.util.TimeZone;

public class LiveListEntity {

    /**
     * 直播的唯一标识
     */
    public String liveBaseId = "";

    /**
     * 流id
     */
    public String streamId = "";

    /**
     * 直播标题
     */
    public String title = "";

    /**
     * 直播简介
     */
    public String introduction = "";

    /**
     * 封面图片
     */
    public String coverImageUrl = "";

    /**
     * 计划开始时间
     */
    public long planStartTime;

    /**
     * 直播状态
     */
    public int liveStatus;

    /**
     * 是否已经预约
     */
    public boolean isReserve;

    public String getNoticeTimeStr() {
        // Calendar fields are taken in GMT+08:00 whatever the device zone is. Calendar.MONTH is
        // zero-based, so adding 1 gives the month number.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(planStartTime);
        int month = calendar.get(Calendar.MONTH) + 1;
        String mouthNeedStr;
        // Each field is padded to two digits: month 7 gives "07", day 15 stays "15", and hour 0
        // gives "00".
        if (month < 10) {
            mouthNeedStr = "0" + month;
        } else {
            mouthNeedStr = month + "";
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayNeedStr;
        if (day < 10) {
            dayNeedStr = "0" + day;
        } else {
            dayNeedStr = day + "";
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourNeedStr;
        if (hour < 10) {
            hourNeedStr = "0" + hour;
        } else {
            hourNeedStr = hour + "";
        }
        int minute = calendar.get(Calendar.MINUTE);
        String minuteNeedStr;
        if (minute < 10) {
            minuteNeedStr = "0" + minute;
        } else {
            minuteNeedStr = minute + "";
        }
        // The tomorrow check runs first, then today, and both pass only hour and minute. So a
        // start at 09:05 tomorrow fills the tomorrow format with "09" and "05". Any other day uses
        // the general format with month, day, hour and minute.
        if (TimeUtils.isTomorrow(planStartTime)) {
            return String.format(AppContextHolder.getContext().getResources().getString(R.string.store_live_begin_time_tomorrow_format),
                    hourNeedStr, minuteNeedStr);
        }
        if (TimeUtils.isToday(planStartTime)) {
            return String.format(AppContextHolder.getContext().getResources().getString(R.string.store_live_begin_time_today_format),
                    hourNeedStr, minuteNeedStr);
        }
        return String.format(AppContextHolder.getContext().getResources().getString(R.string.store_live_begin_time_other_format),
                mouthNeedStr, dayNeedStr, hourNeedStr, minuteNeedStr);
    }

}
