/*
 * Static price, date, countdown and count formatters, plus fields that several screens share. The
 * price formatters start with US separators, and applyRegion swaps them, so formatPrice,
 * formatPriceCompact and both span builders follow the last region applied. Date helpers use a
 * fresh SimpleDateFormat with English names in the device time zone. The countdown helpers clamp
 * negative input to zero and drop milliseconds.
 */
package com.rm.store.common.other;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.entity.UtmEntity;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.home.model.entity.MainSettingEntity;

import java.io.File;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 商城的格式化工具（价格、日期、倒计时等），以及几处页面间共享的数据
 */
public class FormatUtil {

    /**
     * 当前的首页，支付SDK以它为宿主
     */
    public static FragmentActivity currentActivity;

    /**
     * 首页的配置，购物车、分类页的顶部取用
     */
    public static MainSettingEntity mainSetting;

    /**
     * 本次启动是否已清理过过期的红包浏览记录
     */
    public static boolean hasLoaded;

    /**
     * 各页面的客服配置，key为页面类型
     */
    public static final Map<Integer, CustomerConfigEntity> customerConfigMap = new HashMap<>();
    /**
     * These three names refer to the same map object as customerConfigMap, so an entry put through
     * any of them is seen through all.
     */
    public static final Map<Integer, CustomerConfigEntity> customerConfigs = customerConfigMap;
    public static final Map<Integer, CustomerConfigEntity> customerConfigList = customerConfigMap;
    public static final Map<Integer, CustomerConfigEntity> customerConfigCache = customerConfigMap;

    /**
     * "##" keeps at most two decimals, using DecimalFormat's default HALF_EVEN rounding, so 0.125
     * prints as "0.12".
     */
    private static DecimalFormat priceFormat = new DecimalFormat("#,##0.##",
            DecimalFormatSymbols.getInstance(Locale.US));
    private static DecimalFormat compactPriceFormat = new DecimalFormat("0.##",
            DecimalFormatSymbols.getInstance(Locale.US));

    private FormatUtil() {
    }

    /**
     * 按地区设置价格格式：印尼以"."分组、","为小数点，其他地区以","分组
     */
    public static void applyRegion(String region) {
        // Every region other than the Indonesian code gets US separators; under Indonesian ones
        // 1999.5 prints as "1.999,5".
        Locale locale = RegionHelper.REGION_INDONESIAN.equals(region)
                ? new Locale("in", "ID") : Locale.US;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        // Both formats are rebuilt from the same symbols so their decimal separator stays
        // consistent.
        priceFormat = new DecimalFormat("#,##0.##", symbols);
        compactPriceFormat = new DecimalFormat("0.##", symbols);
    }

    /**
     * 如 1999.5 为 "1,999.5"，2000 为 "2,000"
     */
    public static String formatPrice(double price) {
        return priceFormat.format(price);
    }

    /**
     * 不分组，如 1999.5 为 "1999.5"
     */
    public static String formatPriceCompact(float price) {
        // The float is widened to double, and two-decimal rounding hides the widening error, so
        // 0.1f prints as "0.1".
        return compactPriceFormat.format(price);
    }

    /**
     * 货币符号以sizeSp字号显示，后接价格
     */
    public static SpannableString buildPriceSpan(Context context, double price, float sizeSp) {
        String symbol = RegionConfig.getInstance().getCurrencySymbol();
        SpannableString span = new SpannableString(symbol + formatPrice(price));
        // The span covers only the symbol characters. The float size is rounded, so 12.6 becomes
        // 13.
        span.setSpan(new AbsoluteSizeSpan(Math.round(sizeSp), true), 0, symbol.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * "合计"前缀（中国4个字符，其他地区7个），其后货币符号以sizeSp字号显示，再接价格
     */
    public static SpannableString buildTotalPriceSpan(Context context, float price, int sizeSp) {
        String prefix = RegionHelper.get().isChina() ? "实付金额" : "Total: ";
        String symbol = RegionConfig.getInstance().getCurrencySymbol();
        // The float price is widened to double before formatting.
        SpannableString span = new SpannableString(prefix + symbol + formatPrice(price));
        // The span starts after the prefix: with "Total: " and a one-character symbol it covers
        // index 7 up to 8.
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), prefix.length(),
                prefix.length() + symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * "#123" 补全为 "#112233"，"#rrggbb" 不变，其他返回空
     */
    public static String expandHexColor(String color) {
        if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
            return "";
        }
        // Any seven-character value starting with "#" is returned without checking its digits.
        if (color.length() == 7) {
            return color;
        }
        if (color.length() == 4) {
            char r = color.charAt(1);
            char g = color.charAt(2);
            char b = color.charAt(3);
            return "#" + r + r + g + g + b + b;
        }
        // Other lengths, including "#12" and eight-digit alpha forms, give an empty string.
        return "";
    }

    public static String getAppVersion() {
        Context context = AppContextHolder.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Both a null versionName and a lookup failure give an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String format(long time, String pattern) {
        // Month names are always English whatever the device language, and the time zone is the
        // device default.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static String formatMonthDayYearTimeAbbr(long time) {
        return format(time, "MMM dd, yyyy HH:mm");
    }

    public static String formatMonthDayYear(long time) {
        return format(time, "MMM dd, yyyy");
    }

    public static String formatDayMonthTimeAlt(long time) {
        return format(time, "dd MMM HH:mm");
    }

    public static String formatDayMonth(long time) {
        return format(time, "dd MMM");
    }

    public static String formatDayMonthYearAbbr(long time) {
        return format(time, "dd MMM yyyy");
    }

    public static String formatDayMonthYearTime(long time) {
        return format(time, "dd/MM/yyyy HH:mm");
    }

    public static String formatMonthYear(long time) {
        return format(time, "MMM yyyy");
    }

    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDotDate(long time) {
        return format(time, "yyyy.MM.dd");
    }

    public static String formatTime(long time) {
        return format(time, "HH:mm");
    }

    public static String formatChineseMonthDay(long time) {
        // Single M and d print without leading zeros, so 5 March gives "3月5日".
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(time));
    }

    /**
     * 序数日期，如 "5th Mar 10:00"
     */
    public static String formatDayMonthTimeOrdinal(long time) {
        Calendar calendar = Calendar.getInstance();
        // The day is taken in the device time zone, the same zone format uses for the rest.
        calendar.setTimeInMillis(time);
        return formatDay(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))) + " "
                + format(time, "MMM HH:mm");
    }

    /**
     * 序数，如 "1" 为 "1st"，"12" 为 "12th"，"22" 为 "22nd"
     */
    public static String formatDay(String day) {
        int value;
        try {
            // Surrounding spaces are allowed; text that is not a number is returned unchanged.
            value = Integer.parseInt(day.trim());
        } catch (NumberFormatException e) {
            return day;
        }
        String suffix;
        // The hundreds check keeps 11, 12, 13, 111 and similar values on "th", while 21, 22 and 23
        // get "st", "nd" and "rd".
        if (value % 100 >= 11 && value % 100 <= 13) {
            suffix = "th";
        } else if (value % 10 == 1) {
            suffix = "st";
        } else if (value % 10 == 2) {
            suffix = "nd";
        } else if (value % 10 == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }
        return value + suffix;
    }

    /**
     * 月份 "1" 到 "12" 为英文月份名，如 "3" 为 "March"
     */
    public static String formatMonth(String month) {
        try {
            int value = Integer.parseInt(month.trim());
            if (value >= 1 && value <= 12) {
                // getMonths is zero-based, so "12" reads index 11; "0" and "13" are returned as
                // given.
                return new DateFormatSymbols(Locale.US).getMonths()[value - 1];
            }
        } catch (NumberFormatException e) {
            // not a number: shown as given
        }
        return month;
    }

    /**
     * 如 3723000 毫秒为 "01:02:03"，小时数可超过24
     */
    public static String formatCountDown(Context context, long millis) {
        // Negative input shows "00:00:00", and 1999 ms shows one second; 90000000 ms shows
        // "25:00:00".
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
                seconds % 60);
    }

    /**
     * 剩余时间，满一天时带天数，如 "2d 01:02:03"
     */
    public static String formatCountDownLeft(Context context, long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // 90061000 ms is 90061 s: one day and 3661 s, giving "1d 01:01:01".
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600 % 24,
                seconds / 60 % 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }

    /**
     * 不满一小时为 "mm:ss"，否则 "HH:mm:ss"
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // The boundary is exact: 3599999 ms gives "59:59" and 3600000 ms gives "01:00:00".
        if (seconds < 3600) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return formatCountDown(null, millis);
    }

    /**
     * 今天显示时间，今年显示月日与时间，更早显示日期
     */
    public static String formatTimestamp(Context context, long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Year is compared first, so any other year, past or future, shows the full date.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatDate(time);
        }
        // Day-of-year is compared in the device time zone; a later time on the same day still
        // shows only the time.
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format(time, "MM-dd HH:mm");
        }
        return formatTime(time);
    }

    /**
     * 1000以下原样显示，以上以k为单位保留一位小数，如 1250 为 "1.2k"
     */
    public static String intToString(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Formatter rounds the one decimal half-up, so 1999 becomes "2.0", then "2k"; there is no
        // larger unit, so one million gives "1000k".
        String value = String.format(Locale.US, "%.1f", count / 1000f);
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value + "k";
    }

    public static long daysToMillis(int days) {
        return TimeUnit.DAYS.toMillis(days);
    }

    /**
     * 预计送达天数：取最长天数，没有时取最短天数
     */
    public static int getEtaDays(int maxDays, int minDays) {
        // For example (5, 3) gives 5 and (0, 3) gives 3; a non-positive maximum always falls back
        // to the minimum, even if that is also zero.
        return maxDays > 0 ? maxDays : minDays;
    }

    public static int etaDays(int maxDays, int minDays) {
        return getEtaDays(maxDays, minDays);
    }

    public static int calculateEtaDays(int maxDays, int minDays) {
        return getEtaDays(maxDays, minDays);
    }

    /**
     * 当天0点的时间戳，month为1到12
     */
    public static long toTimeMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the hour, minute, second and millisecond fields, so the result is midnight
        // in the device time zone rather than the current time of day.
        calendar.clear();
        // Calendar months are zero-based; the lenient default rolls overflow, so day 32 of January
        // becomes 1 February.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /**
     * 按360dp宽的设计稿等比换算成像素
     */
    public static int scaleHeight(int designDp) {
        int screenWidth = AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        // For example, 100 on a 1080-pixel-wide screen gives 100 * 1080 / 360 = 300 px.
        return Math.round(designDp * screenWidth / 360f);
    }

    public static boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int query = url.indexOf('?');
        // The query is removed, so "a.GIF?x=1" is detected; the match ignores case.
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    public static boolean isEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        // Before the first layout pass there is no Layout, so the answer is false.
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        // Only the last line is checked for ellipsized characters.
        return layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    /**
     * 每4位以空格分隔，如 "12345678" 为 "1234 5678"
     */
    public static String formatCardNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space is placed before every index that is a multiple of 4 except 0, so
            // "123456789" gives "1234 5678 9"; spaces already in the input are kept.
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(number.charAt(i));
        }
        return builder.toString();
    }

    public static List<MultipartBody.Part> createImageParts(String name, List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData(name, file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return parts;
    }

    /**
     * 深度链接带来的推广参数（见首页的跳转处理），没有时为null
     */
    public static UtmEntity getUtmEntity() {
        String json = PreferenceHelper.getInstance().getString("store_utm_cache", "");
        // An empty or missing cache entry gives null without parsing.
        return TextUtils.isEmpty(json) ? null : JsonUtil2.fromJson(json, UtmEntity.class);
    }

    public static UtmEntity getCachedUtm() {
        return getUtmEntity();
    }
}
