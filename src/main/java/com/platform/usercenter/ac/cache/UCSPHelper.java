/*
 * Keeps small pieces of account-center state under fixed string keys: region, favourite calling
 * codes, client id, task timestamps and counters, permission-ask flags and cached config strings.
 * It does this through static get/set pairs that call the key-value helpers inherited from
 * SPreferenceCommonHelper. Each pair shares one key constant, so what a setter writes is what its
 * partner getter reads back, and many getters pass the fallback used when nothing is stored. Two
 * paths do more than one read or write: the favourite-country list is parsed from JSON, changed
 * and written back, and a secondary-token refresh records a package string together with the
 * current time. The class holds no state of its own, only constants.
 */
package com.platform.usercenter.ac.cache;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.ac.support.model.FavoriteCountryList;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.List;

/**
 * Every member is static, so callers never create an instance; extending SPreferenceCommonHelper
 * lets the accessors call setString, getLong and the other helpers without qualifying them.
 */
public class UCSPHelper extends SPreferenceCommonHelper {
    /**
     * The value stored under this key is a whole FavoriteCountryList serialized to JSON, not a
     * single calling code, so writing a plain string here directly would break the parsing in
     * setFavorCountries and getFavorCountries.
     */
    public static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";
    /**
     * Private, so the stored region can only be reached through setCurrentRegion and
     * getCurrentRegion.
     */
    private static final String KEY_LAST_REGION = "key_last_selected_region";
    public static final String KEY_LAST_REFRESH_SECONDARYTOKEN_PACKAGE = "key_last_refresh_secondarytoken_package";
    public static final String KEY_LAST_REFRESH_SECONDARYTOKEN_DATE = "key_last_refresh_secondarytoken_date";

    /**
     * record the known support phone country code.
     */
    private static final String KEY_LAST_DOWNLOAD_COUNTRIES = "DEFAULT_COUNTRIES";
    /**
     * record the known support voice code country code
     */
    private static final String KEY_LAST_DOWNLOAD_VOICE_CODE_COUNTRIES = "DEFAULT_VOICE_CODE_COUNTRIES";
    public static final String KEY_LAST_EXE_REPORT_TASK_TIME = "KEY_LAST_EXE_REPORT_TASK_TIME";
    public static final String KEY_MEMORY_LOGIN_ACCOUNT = "key_memory_login_account";
    public static final String KEY_MEMORY_LOGIN_ACCOUNT_PHONE_WITH_COUNTRY_CODE = "KEY_MEMORY_LOGIN_ACCOUNT_PHONE_WITH_COUNTRY_CODE";
    public static final String KEY_EXE_REPORT_TASK_DAY_ONCE_TIME = "KEY_EXE_REPORT_TASK_DAY_ONCE_TIME";
    public static final String KEY_EXECUTE_CLEAR_LOG_FILE_TASK = "key_execute_clear_log_file_task";
    public static final String PRIVACY_STARTUP_TIP_NOMORE = "privacy_startup_tip_nomore2";
    public static final String KEY_CLIENT_ID = "key_client_id";
    public static final String KEY_USERCENTER_SYSTEM_CONFIG = "usercenter_system_config";
    /**
     * No accessor in this class reads or writes this key or the other deprecated tab keys; only
     * their public constants remain.
     */
    @Deprecated
    public static final String KEY_CREDIT_POINTS_TAB_CONTROL = "key_credit_points_tab_control";
    @Deprecated
    public static final String KEY_HOME_TAB_CONTROL = "key_home_tab_control";
    public static final String KEY_LATEST_LOGIN_RECORD_STAMP = "key_latest_login_record_stamp";
    public static final String KEY_SETTING_USERINFO_CACHE_DATA = "key_setting_userinfo_cache_data";
    public static final String KEY_LAST_UPLOAD_MESSAGE_BOX_TIME = "KEY_LAST_UPLOAD_MESSAGE_BOX_TIME";
    public static final String KEY_USERCENTER_DB_RESTORE = "key_usercenter_db_restore";
    /**
     * This key and the four private keys after it pair a last-run timestamp with a run counter.
     * The accessors below store whatever values callers compute and apply no interval or limit
     * themselves.
     */
    private static final String KEY_LAST_STATISTICS_TIME = "KEY_LAST_STATISTICS_TIME";
    private static final String KEY_STATISTICS_TIMES = "KEY_STATISTICS_TIMES";
    private static final String KEY_LAST_TRIGGER_TIME = "KEY_LAST_TRIGGER_TIME";
    private static final String KEY_LAST_PULLMSGBOX_TIME = "KEY_LAST_PULLMSGBOX_TIME";
    private static final String KEY_PULLMSGBOX_TIMES = "KEY_PULLMSGBOX_TIMES";
    public static final String KEY_LAST_MSGBOX_WORK_TIME = "KEY_LAST_MSGBOX_WORK_TIME";
    @Deprecated
    public static final String KEY_HEYTAP_VIP_TAB_CONTROL = "key_heytap_vip_tab_control";
    public static final String KEY_USERCENTER_PERMISSION_READ_PHONE_STATE = "key_usercenter_permission_read_phone_state";
    public static final String KEY_USERCENTER_PERMISSION_LOCATION = "key_usercenter_permission_location";
    public static final String KEY_HOMEPAGE_SERVICES_CACHE = "key_homepage_services_cache";
    public static final String KEY_ICON_RED_DOT_COUNT = "key_icon_red_dot_count";
    public static final String KEY_LAST_LOCATION_INFO = "last_location_info";
    public static final String KEY_LAST_LOCATION_TIME = "last_location_time";
    public static final String KEY_SERVICES_IN_CONTROL = "services_in_control";
    public static final String KEY_SERVICES_IN_CONTROL_MINE = "services_in_control_mine";
    public static final String KEY_SERVICES_IN_CONTROL_RAPID = "services_in_control_rapid";
    /**
     * The trailing space is part of the stored key. Trimming it would make reads look under a
     * different key, and values already saved under the spaced key would no longer be found.
     */
    public static final String KEY_SERVICES_IN_CONTROL_RAPID_SHOW = "services_in_control_rapid_SHOW "; // 此处Show后面有空格
    public static final String KEY_MINE_ORDER_IN_CONTROL = "key_mine_order_in_control";
    public static final String KEY_MINE_ORDER_IN_CONTROL_SHOW = "key_mine_order_in_control_show";
    public static final String KEY_MINE_FORTUNE_IN_CONTROL = "key_mine_fortune_in_control";
    public static final String KEY_MINE_FORTUNE_IN_CONTROL_SHOW = "key_mine_fortune_in_control_show";
    public static final String KEY_LAUNCHER_ICON_UPDATE_VERSION = "key_launcher_icon_update_version";
    public static final String KEY_REGISTER_CONFIG = "key_register_config";
    public static final String KEY_VIP_MAIN_TABS_CONTROL = "key_vip_main_tabs_control";
    public static final String KEY_FIRST_LOGIN = "key_first_login";
    public static final String KEY_MESSAGE_WHITE_LIST = "key_message_white_list";
    public static final String KEY_DEEPLINE_PKG_WHITELIST = "key_deeplink_pkg_whitelist";
    public static final String KEY_USERCENTER_RENAME_GUIDE = "key_usercenter_rename_guide";
    private static final String KEY_UNBIND_CONTACT = "key_unbind_contact";
    public static final String KEY_ALARM_REFRESH_TOKEN = "key_alarm_refresh_token_service";

    /**
     * These two whitelist keys have no accessor here. Any code that uses them must pass the
     * constants straight to the inherited helpers.
     */
    public static final String KEY_CONFIG_JS_DOMAIN_WHITELIST = "CONFIG_JS_DOMAIN_WHITELIST";
    public static final String KEY_CONFIG_JS_DOMAIN_SCAN_WHITELIST = "CONFIG_JS_DOMAIN_SCAN_WHITELIST";

    /**
     * 信息服务 云盒信用 是否授予了定位权限
     */
    public static final String CREDIT_MARKET_LOCATE_PERMISSION_GRANTED = "credit_market_locate_permission_granted";

    /**
     * 信息盒子，云盒信用市场，隐私弹窗是否展示过了
     */
    public static final String CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN = "has_shown_credit_market_privacy_statement2";

    /**
     * The key is the base constant with pid appended, so each pid gets its own timestamp. For
     * example, pid "42" uses "key_latest_login_record_stamp42". By Java string concatenation, a
     * null pid becomes the suffix "null".
     */
    public static void setLatestLoginRecordStamp(Context context, long stamp, String pid) {
        setLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + pid, stamp);
    }

    public static long getLatestLoginRecordStamp(Context context, String pid) {
        // Reads the same pid-suffixed key as the setter and returns 0 when that pid has no stored
        // stamp, so the same pid must be passed to both.
        return getLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + pid, 0);
    }

    public static void setCurrentRegion(Context context, String region) {
        setString(context, KEY_LAST_REGION, region);
    }

    public static String getCurrentRegion(Context context) {
        return getString(context, KEY_LAST_REGION);
    }

    /**
     * Records the package string and stamps the moment of this call as the refresh date. Callers
     * therefore never supply the time, and the two values always describe the same refresh.
     */
    public static void setLastRefreshSecondaryTokenPackageAndDate(Context context, String packages) {
        setString(context, KEY_LAST_REFRESH_SECONDARYTOKEN_PACKAGE, packages);
        setLong(context, KEY_LAST_REFRESH_SECONDARYTOKEN_DATE, System.currentTimeMillis());
    }

    public static String getLastRefreshSecondaryTokenPackage(Context context) {
        // Falls back to null when no refresh has been recorded, so callers must check for null
        // before using the package string.
        return getString(context, KEY_LAST_REFRESH_SECONDARYTOKEN_PACKAGE, null);
    }

    /**
     * Uses the getLong overload without an explicit fallback, so the value seen before any refresh
     * is whatever that overload returns.
     */
    public static long getLastRefreshSecondaryTokenDate(Context context) {
        return getLong(context, KEY_LAST_REFRESH_SECONDARYTOKEN_DATE);
    }

    /**
     * This is a read-modify-write: it loads the stored JSON, adds the code with add2First, and
     * writes the whole list back. The previously saved entries are therefore kept rather than
     * replaced.
     */
    public static void setFavorCountries(Context context, String callingcode) {
        String countries = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList currentCountry = new FavoriteCountryList();
        // When nothing is stored yet, or the stored string is empty, parsing is skipped and the
        // fresh empty FavoriteCountryList is used, so the first saved code starts a new list.
        if (!TextUtils.isEmpty(countries)) {
            currentCountry = FavoriteCountryList.fromJson(countries);
        }
        currentCountry.add2First(callingcode);
        // The entire list is re-serialized with JsonUtils and overwrites the previous value under
        // the same key.
        setString(context, KEY_FAVOR_SELECT_COUNTRY, JsonUtils.toJson(currentCountry));
    }

    /**
     * Parses the list the same way as setFavorCountries. With nothing stored, it returns the
     * favourite list of a new, empty FavoriteCountryList instead of reading storage further.
     */
    public static List<String> getFavorCountries(Context context) {
        String countries = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList currentCountry = new FavoriteCountryList();
        if (!TextUtils.isEmpty(countries)) {
            currentCountry = FavoriteCountryList.fromJson(countries);
        }
        return currentCountry.getFavoriteList();
    }

    /**
     * 缓存客户端 ID
     *
     * @param clientId 客户端ID
     */
    public static void setClientId(Context context, String clientId) {
        setString(context, KEY_CLIENT_ID, clientId);
    }

    /**
     * 获取缓存的客户端ID
     *
     * @param context 应用上下文
     * @return ClientId，默认为"pms_denied"
     */
    public static String getClientId(Context context) {
        // Because the fallback is the literal "pms_denied" rather than null, callers never get
        // null back when no id has been cached.
        return getString(context, KEY_CLIENT_ID, "pms_denied");
    }

    /**
     * 缓存账户修复状态码信息
     *
     * @param status 是否需要恢复账号
     */
    public static void setRestoreAccountStatus(Context context, int status) {
        setInt(context, KEY_USERCENTER_DB_RESTORE, status);
    }

    /**
     * 获取缓存账户修复状态码
     *
     * @param context 应用上下文
     */
    public static int getRestoreAccountStatus(Context context) {
        // Returns 0 when no restore status has been stored. The meaning of each status value is
        // decided by callers.
        return getInt(context, KEY_USERCENTER_DB_RESTORE, 0);
    }

    /**
     * 缓存支持的国家
     *
     * @param context       应用上下文
     * @param defaultCounty 国家
     */
    public static void putSupportCountries(Context context, String defaultCounty) {
        setString(context, KEY_LAST_DOWNLOAD_COUNTRIES, defaultCounty);
    }

    /**
     * 获取缓存的支持国家
     *
     * @param context 应用上下文
     */
    public static String getLastSupportCountries(Context context) {
        // Returns null, not an empty string, when nothing has been downloaded yet.
        return getString(context, KEY_LAST_DOWNLOAD_COUNTRIES, null);
    }

    /**
     * 设置支持语音验证码的国家
     *
     * @param context       应用上下文
     * @param defaultCounty 国家
     */
    public static void putSupportVoiceCodeCountries(Context context, String defaultCounty) {
        setString(context, KEY_LAST_DOWNLOAD_VOICE_CODE_COUNTRIES, defaultCounty);
    }

    /**
     * 获取语音验证码支持的地区数据
     *
     * @param context 应用上下文
     */
    public static String getLastSupportVoiceCodeCountries(Context context) {
        // Like getLastSupportCountries, this falls back to null when no voice-code list has been
        // stored.
        return getString(context, KEY_LAST_DOWNLOAD_VOICE_CODE_COUNTRIES, null);
    }


    /**
     * 是否为首次登录
     *
     * @param firstLogin boolean
     */
    public static void setFirstLoignFlag(Context context, boolean firstLogin) {
        setBoolean(context, KEY_FIRST_LOGIN, firstLogin);
    }


    /**
     * 获取是否为首次登陆
     *
     * @return 是否为首次登录
     */
    public static boolean getFirstLoginFlag(Context context) {
        // The fallback is true, so before setFirstLoignFlag is ever called the app is treated as
        // being at its first login.
        return getBoolean(context, KEY_FIRST_LOGIN, true);
    }

    /**
     * 保存清理日志文件任务的执行时间
     *
     * @param exeTime long 执行时间
     */
    public static void setExecuteClearLogFileTaskTime(Context context, long exeTime) {
        setLong(context, KEY_EXECUTE_CLEAR_LOG_FILE_TASK, exeTime);
    }

    /**
     * 获取清理日志文件任务的执行时间
     *
     * @param context 上下文
     * @return 执行时间，默认0
     */
    public static long getExecuteClearLogFileTaskTime(Context context) {
        // A result of 0 means the clear-log task time has never been saved.
        return getLong(context, KEY_EXECUTE_CLEAR_LOG_FILE_TASK, 0);
    }

    /**
     * 获取上次同步执行时间
     *
     * @return 同步执行时间
     */
    public static long getLastPullMsgBoxTime(Context context) {
        // Uses the overload without a fallback, as do the other pull, task, statistics and trigger
        // getters below.
        return getLong(context, KEY_LAST_PULLMSGBOX_TIME);
    }

    /**
     * 设置上次同步时间
     *
     * @param timeMills Long 同步时间
     */
    public static void setLastPullMsgBoxTime(Context context, long timeMills) {
        setLong(context, KEY_LAST_PULLMSGBOX_TIME, timeMills);
    }

    /**
     * 获取上次任务执行时间
     *
     * @return long 上次任务执行时间
     */
    public static long getLastMsgBoxTaskTime(Context context) {
        return getLong(context, KEY_LAST_MSGBOX_WORK_TIME);
    }

    /**
     * 保存任务执行时间
     *
     * @param taskTime long 任务执行时间
     */
    public static void setLastMsgBoxTaskTime(Context context, long taskTime) {
        setLong(context, KEY_LAST_MSGBOX_WORK_TIME, taskTime);
    }


    /**
     * 获取上次统计执行时间
     *
     * @return 同步执行时间
     */
    public static long getLastStatisticsTime(Context context) {
        return getLong(context, KEY_LAST_STATISTICS_TIME);
    }

    /**
     * 设置上次统计时间
     *
     * @param timeMills Long 同步时间
     */
    public static void setLastStatisticsTime(Context context, long timeMills) {
        setLong(context, KEY_LAST_STATISTICS_TIME, timeMills);
    }

    /**
     * 获取统计执行次数
     *
     * @return 同步执行次数
     */
    public static int getStatisticsTimes(Context context) {
        // This counter is stored independently of the timestamp under KEY_LAST_STATISTICS_TIME;
        // resetting one does not reset the other.
        return getInt(context, KEY_STATISTICS_TIMES);
    }

    /**
     * 设置统计执行次数
     *
     * @param times 执行次数
     */
    public static void setStatisticsTimes(Context context, int times) {
        setInt(context, KEY_STATISTICS_TIMES, times);
    }

    /**
     * 获取上次同步执行时间
     *
     * @return 同步执行时间
     */
    public static long getLastTriggerTime(Context context) {
        return getLong(context, KEY_LAST_TRIGGER_TIME);
    }

    /**
     * 设置上次同步时间
     *
     * @param timeMills Long 同步时间
     */
    public static void setLastTriggerTime(Context context, long timeMills) {
        setLong(context, KEY_LAST_TRIGGER_TIME, timeMills);
    }


    /**
     * 获取自动触发同步的次数
     *
     * @return 同步执行次数
     */
    public static int getPullMsgBoxTime(Context context) {
        // Despite the name, this reads the count stored under KEY_PULLMSGBOX_TIMES, not a time.
        // Its partner timestamp is getLastPullMsgBoxTime.
        return getInt(context, KEY_PULLMSGBOX_TIMES);
    }

    /**
     * 设置自动触发同步的次数
     *
     * @param time 执行次数
     */
    public static void setPullMsgBoxTime(Context context, int time) {
        setInt(context, KEY_PULLMSGBOX_TIMES, time);
    }

    /**
     * 获取图标红点数量
     *
     * @return 红点数量
     */
    public static int getRedDotCount(Context context) {
        // The stored count is returned as saved; this class does not limit or clamp it.
        return getInt(context, KEY_ICON_RED_DOT_COUNT);
    }

    /**
     * 保存图标红点数量
     *
     * @param redDot 红点数量
     */
    public static void setRedDotCount(Context context, int redDot) {
        setInt(context, KEY_ICON_RED_DOT_COUNT, redDot);
    }

    public static String getLastLocationInfo(Context context) {
        // Uses the getString overload without an explicit fallback. Pair it with
        // getLastLocationTime to judge how old the stored location is.
        return getString(context, KEY_LAST_LOCATION_INFO);
    }

    public static void setLastLocationInfo(Context context, String lastLocation) {
        setString(context, KEY_LAST_LOCATION_INFO, lastLocation);
    }

    public static long getLastLocationTime(Context context) {
        // A result of 0 means no location time has ever been saved.
        return getLong(context, KEY_LAST_LOCATION_TIME, 0);
    }

    public static void setLastLocationTime(Context context, long locationTime) {
        setLong(context, KEY_LAST_LOCATION_TIME, locationTime);
    }

    /**
     * 保存执行同步的时间戳
     *
     * @param executeTime long
     */
    public static void setMessageServiceExecuteTime(Context context, long executeTime) {
        setLong(context, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, executeTime);
    }

    /**
     * 获取执行同步的时间戳
     *
     * @return long 上次执行时间戳
     */
    public static long getMessageServiceExecuteTime(Context context) {
        // A result of 0 means no message-box upload time has ever been saved.
        return getLong(context, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, 0);
    }

    /**
     * 保存上报任务的执行时间
     *
     * @param executeTime long
     */
    public static void setReportTaskExecuteTime(Context context, long executeTime) {
        setLong(context, KEY_LAST_EXE_REPORT_TASK_TIME, executeTime);
    }

    /**
     * 获取上报任务的执行时间
     *
     * @return long 上次执行时间，默认0
     */
    public static long getReportTaskExecuteTime(Context context) {
        // A result of 0 means the report task has no recorded run.
        return getLong(context, KEY_LAST_EXE_REPORT_TASK_TIME, 0);
    }

    /**
     * 保存上报任务每天一次的标记
     *
     * @param onceDay boolean
     */
    public static void setReportTaskOnceDayTime(Context context, boolean onceDay) {
        setBoolean(context, KEY_EXE_REPORT_TASK_DAY_ONCE_TIME, onceDay);
    }

    /**
     * 获取上报任务每天一次的标记
     *
     * @return boolean，默认false
     */
    public static boolean getReportTaskOnceDayTime(Context context) {
        // Defaults to false, so the once-a-day flag counts as unset until setReportTaskOnceDayTime
        // stores true.
        return getBoolean(context, KEY_EXE_REPORT_TASK_DAY_ONCE_TIME, false);
    }

    /**
     * 获取定位权限询问的开关
     *
     * @return boolean
     */
    public static boolean getPermissioneLocationAsk(Context context) {
        // Reads the key that setPermissionLocationStateAsk writes and defaults to false when it
        // has never been set.
        return getBoolean(context, KEY_USERCENTER_PERMISSION_LOCATION, false);
    }

    /**
     * 设置权限地位权限的开关
     *
     * @param contain boolean
     */
    public static void setPermissionLocationStateAsk(Context context, boolean contain) {
        setBoolean(context, KEY_USERCENTER_PERMISSION_LOCATION, contain);
    }

    /**
     * 设置权限获取手机状态权限的开关
     *
     * @param contain boolean
     */
    public static void setPermissionPhoneStateAsk(Context context, boolean contain) {
        setBoolean(context, KEY_USERCENTER_PERMISSION_READ_PHONE_STATE, contain);
    }

    /**
     * 获取频繁获取手机权限的开关
     *
     * @return boolean
     */
    public static boolean getPermissionPhoneStateAsk(Context context) {
        // Shares its key with setPermissionPhoneStateAsk and likewise defaults to false.
        return getBoolean(context, KEY_USERCENTER_PERMISSION_READ_PHONE_STATE, false);
    }

    /**
     * 缓存注册配置
     */
    public static void saveRegisterConfig(Context context, String config) {
        setString(context, KEY_REGISTER_CONFIG, config);
    }

    /**
     * 获取注册参数配置
     */
    public static String getRegisterConfig(Context context) {
        // Uses the overload without a fallback; the config string is returned exactly as it was
        // saved.
        return getString(context, KEY_REGISTER_CONFIG);
    }


    /**
     * 保存重命名弹窗标记
     */
    public static void saveRenameGuide(Context context, boolean flag) {
        setBoolean(context, KEY_USERCENTER_RENAME_GUIDE, flag);
    }

    /**
     * 获取重命名弹窗标记
     */
    public static boolean getRenameGuide(Context context) {
        // Defaults to false, so the rename-guide flag is off until saveRenameGuide stores true.
        return getBoolean(context, KEY_USERCENTER_RENAME_GUIDE, false);
    }

    /**
     * 保存已经解绑的联系方式
     */
    public static void setUnbindContact(Context context, String contact) {
        setString(context, KEY_UNBIND_CONTACT, contact);
    }

    /**
     * 获取已经解绑的联系方式
     */
    public static String getUnbindContact(Context context) {
        // Returns the stored contact string exactly as saved by setUnbindContact.
        return getString(context, KEY_UNBIND_CONTACT);
    }

    /**
     * 信息盒子，云盒信用市场，隐私弹窗是否展示过了
     */
    public static boolean getCreditMarketPrivacyStatementHasShown(Context context) {
        // Uses the getBoolean overload without an explicit fallback, so the not-yet-shown state
        // depends on that overload's default.
        return getBoolean(context, CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN);
    }

    /**
     * @see UCSPHelper#CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN
     */
    public static void setCreditMarketPrivacyStatementHasShown(Context context, boolean hasShow) {
        setBoolean(context, CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN, hasShow);
    }

    /**
     * @see UCSPHelper#CREDIT_MARKET_LOCATE_PERMISSION_GRANTED
     * @deprecated 废弃接口
     */
    @Deprecated
    public static boolean isCreditMarketLocatePermissionGranted(Context context) {
        // Reads the same key that setNeedShowCreditMarketLocatePermissionDialog writes, so the
        // flag passed there is exactly what this returns.
        return getBoolean(context, CREDIT_MARKET_LOCATE_PERMISSION_GRANTED);
    }


    /**
     * @see UCSPHelper#CREDIT_MARKET_LOCATE_PERMISSION_GRANTED
     * @deprecated 废弃接口
     */
    @Deprecated
    public static void setNeedShowCreditMarketLocatePermissionDialog(Context context, boolean need) {
        // Stores the need flag under CREDIT_MARKET_LOCATE_PERMISSION_GRANTED, the key read by
        // isCreditMarketLocatePermissionGranted.
        setBoolean(context, CREDIT_MARKET_LOCATE_PERMISSION_GRANTED, need);
    }

}
