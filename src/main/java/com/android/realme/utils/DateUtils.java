/*
 * Turns dates and numeric timestamps into display strings, and converts birthdays between an
 * upload form and a display form. Most output uses fixed US-locale SimpleDateFormat instances held
 * as static fields. These fields are shared by all callers and use the default time zone in place
 * when they were built. Methods that take a long first pass it through formatTimeStamp, which
 * treats short values as seconds. getDateFormat builds a new formatter whose locale and zone
 * depend on the current country code. isToday and toIMChatTime handle relative "today" and
 * chat-style output, the latter through FriendlyDate.
 */
package com.android.realme.utils;

import android.content.Context;

import com.android.realme.utils.helper.LanguageHelper;
import com.lanmenix.base.util.ClipboardUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 天
     */
    private static final SimpleDateFormat FORMATTER_DOT = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

    /**
     * Month and day only, with no year or time.
     */
    private static final SimpleDateFormat FORMATTER_DOT_SIMPLE = new SimpleDateFormat("MM.dd", Locale.US);

    /**
     * Month/day plus 24-hour time, with no year despite the minutes being shown.
     */
    private static final SimpleDateFormat FORMATTER_NOYEAR_SIMPLE = new SimpleDateFormat("MM/dd HH:mm", Locale.US);

    /**
     * 时间
     */
    private static final SimpleDateFormat FORMATTER_TIME = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);

    /**
     * 时间
     */
    private static final SimpleDateFormat FORMATTER_DATE_HOUR_MINUTE = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US);
    /**
     * 小时分钟
     */
    private static final SimpleDateFormat FORMATTER_HOUR_MINUTE = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * 个人资料展示用的生日时间
     */
    private static final SimpleDateFormat FORMATTER_BIRTHDAY = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    /**
     * 大陆地区公用生日格式
     */
    private static final SimpleDateFormat FORMATTER_DOMESTIC_BIRTHDAY = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);

    /**
     * 个人资料上传用的生日时间
     */
    private static final SimpleDateFormat FORMATTER_UPLOAD_BIRTHDAY = new SimpleDateFormat("yyyyMMdd", Locale.US);


    /** 投票截止日期 */
    private static final SimpleDateFormat FORMATTER_VOTE_DEADLINE = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /** 积分投票截止日期 */
    private static final SimpleDateFormat FORMATTER_POINT_DEADLINE = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public static String formatForBirthday(Date date) {
        return FORMATTER_BIRTHDAY.format(date);
    }

    public static String formatForDot(Date date) {
        return FORMATTER_DOT.format(date);
    }

    public static String formatForHourMinute(Date date) {
        return FORMATTER_HOUR_MINUTE.format(date);
    }


    public static String formatForVoteDeadline(Date date) {
        return FORMATTER_VOTE_DEADLINE.format(date);
    }

    /**
     * Output follows the "yyyy-MM-dd HH:mm" pattern, so it includes the year. The input may be in
     * seconds or milliseconds.
     */
    public static String formatForMMDDHourMinute(long timeStamp) {
        return FORMATTER_POINT_DEADLINE.format(new com.android.realme2.utils.json.Date(formatTimeStamp(timeStamp)));
    }
    /**
     * 时间戳小于13位说明还是秒,需要转为毫秒
     */
    public static long formatTimeStamp(long time){
        String str = String.valueOf(time);
        long l = 0;
        if (str.length() < 13){
            l = time * 1000;
        } else{
            l = time;
        }
        return l;
    }

    public static Date getDateForBirthday(String date) throws ParseException {
        return FORMATTER_BIRTHDAY.parse(date);
    }

    /**
     * Returns a new formatter on each call, chosen by the lower-cased country code. "global" gives
     * US locale in GMT, and the listed regions get fixed GMT offsets. Any other code falls through
     * to the default locale and time zone.
     */
    public static DateFormat getDateFormat(String format) {
        DateFormat dateFormat;
        String countryCode = LanguageHelper.get().getCountryCode().toLowerCase();
        if (countryCode.equals("global")) {
            dateFormat = new SimpleDateFormat(format, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        } else if (countryCode.equals("cn")) {
            dateFormat = new SimpleDateFormat(format, Locale.CHINA);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        } else if (countryCode.equals("id")) {
            dateFormat = new SimpleDateFormat(format, new Locale("ID", "id"));
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));
        } else if (countryCode.equals("in")) {
            dateFormat = new SimpleDateFormat(format, new Locale("IN", "in"));
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        } else if (countryCode.equals("ru")) {
            dateFormat = new SimpleDateFormat(format, new Locale("RU", "ru"));
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+3:00"));
        } else if (countryCode.equals("eg")) {
            dateFormat = new SimpleDateFormat(format, new Locale("EG", "ar"));
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));
        } else if (countryCode.equals("ph")) {
            dateFormat = new SimpleDateFormat(format, new Locale("PH", "en"));
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        } else {
            // Unknown country codes keep the default locale and the default time zone.
            dateFormat = new SimpleDateFormat(format);
        }
        return dateFormat;
    }

    /**
     * Builds today's bounds by formatting the current time and keeping the first 10 characters,
     * "yyyy.MM.dd". It appends 00:00:00 and 23:59:59 and parses both strings back. after and
     * before are strict, so a date at exactly midnight, or later than 23:59:59.000, is not counted
     * as today.
     */
    public static boolean isToday(com.android.realme2.utils.json.Date date) {
        long curTime = System.currentTimeMillis();
        Date now = new Date(curTime);
        String timeStr = FORMATTER_TIME.format(now);
        String dayStr = timeStr.substring(0, 10);
        String DS = dayStr + " 00:00:00";
        String DE = dayStr + " 23:59:59";

        Date dateBegin = null;
        Date dateEnd = null;
        try {
            dateBegin = FORMATTER_TIME.parse(DS);
            dateEnd = FORMATTER_TIME.parse(DE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.after(dateBegin) && date.before(dateEnd);
    }

    /**
     * Converts the upload form "yyyyMMdd" to the display form "dd/MM/yyyy". It returns "" for
     * empty input or text that fails to parse. Parsing is lenient by default, so out-of-range
     * fields roll over instead of failing.
     */
    public static String parseForBirthday(String date) {
        if (ClipboardUtil.isEmpty(date)) {
            return "";
        }
        Date newDate = null;
        try {
            newDate = FORMATTER_UPLOAD_BIRTHDAY.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // newDate is null only when the parse above threw.
        if (newDate == null) {
            return "";
        }
        return FORMATTER_BIRTHDAY.format(newDate);
    }

    /**
     * Each parseFor method with a long argument accepts seconds or milliseconds through
     * formatTimeStamp, then applies its own pattern.
     */
    public static String parseForDateHourMinute(long millis) {
        return FORMATTER_DATE_HOUR_MINUTE.format(new com.android.realme2.utils.json.Date(formatTimeStamp(millis)));
    }

    public static String parseForDot(long millis) {
        return FORMATTER_DOT.format(new com.android.realme2.utils.json.Date(formatTimeStamp(millis)));
    }

    public static String parseForDotSimple(long millis) {
        return FORMATTER_DOT_SIMPLE.format(new com.android.realme2.utils.json.Date(formatTimeStamp(millis)));
    }

    public static String parseForDotYearSimple(long millis) {
        return FORMATTER_NOYEAR_SIMPLE.format(new com.android.realme2.utils.json.Date(formatTimeStamp(millis)));
    }

    public static String parseForTime(long millis) {
        return FORMATTER_TIME.format(new com.android.realme2.utils.json.Date(formatTimeStamp(millis)));
    }

    /**
     * Reverse of parseForBirthday: "dd/MM/yyyy" becomes "yyyyMMdd". There is no empty check here,
     * so an empty string fails to parse and gives "".
     */
    public static String parseForUploadBirthday(String date) {
        Date newDate = null;
        try {
            newDate = FORMATTER_BIRTHDAY.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (newDate == null) {
            return "";
        }
        return FORMATTER_UPLOAD_BIRTHDAY.format(newDate);
    }

    /**
     * @param isImChat true:IM聊天时间;false:帖子时间
     */
    public static String toIMChatTime(Context context, long time, boolean isImChat) {
        com.android.realme2.utils.json.Date mTime;
        String str = String.valueOf(time);
        if (str.length() == 13){
            mTime = new com.android.realme2.utils.json.Date(time);
        }else{
            mTime = new com.android.realme2.utils.json.Date(time*1000L);
        }
        return new FriendlyDate(mTime, context).toFriendlyDate(isImChat);
    }

    /**
     * Long overload of formatForHourMinute. It normalizes seconds to milliseconds before
     * formatting as "HH:mm".
     */
    public static String formatForHourMinute(long timeStamp) {
        return FORMATTER_HOUR_MINUTE.format(new com.android.realme2.utils.json.Date(formatTimeStamp(timeStamp)));
    }
}
