/*
 * Wraps TrackApi event reporting and keeps the device id used for login uploads. init configures
 * TrackApi by region. initDUID then resolves the device id in the background, falling back to a
 * cached random UUID, and sets DUID and, when needed, a custom client id. The onEvent variants
 * send events only when analytics is enabled. Each event gets an "area" entry, and events without
 * parameters get a default map from RmPathManager.
 */
package com.android.realme2.common.util;

import android.app.Application;
import android.text.TextUtils;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme.utils.helper.rmPath.RmPathManager;
import com.android.realme2.app.base.Config;
import com.oplus.nearx.track.TrackApi;
import com.lanmenix.base.util.AppContextHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import deviceid.DeviceIdInfo;

import deviceid.ConnectivityHelper;

public class OppoAnalyticsUtil {

    /**
     * Set by init. When false, every onEvent call returns without reporting.
     */
    private static boolean IS_ANALYTICS = true;

    /**
     * Stays "" until initDUID delivers a value, which happens asynchronously when the device
     * supports it.
     */
    private static String DUID = "";

    /**
     * Despite the name, returns a random UUID generated once and kept in Config under
     * "cache_android_id". Later calls return the same value until that entry is cleared.
     */
    public static String getAndroidId() {
        String result;
        String key = "cache_android_id";
        //先从缓存列表查找
        result = Config.getString(key);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        //缓存没有，生成UUID
        result = UUID.randomUUID().toString();

        //保存进缓存
        Config.putString(key, result);
        return result;
    }

    public static String getDUID() {
        return DUID;
    }

    /**
     * An empty key gives an empty map. A null or empty value is stored as "".
     */
    public static LogMap getLogMap(String key, String value) {
        LogMap paramMap = new LogMap();
        if (TextUtils.isEmpty(key)) {
            return paramMap;
        }
        return paramMap.add(key, TextUtils.isEmpty(value) ? "" : value);
    }

    public static void init(Application application,boolean isAnalytics) {
        IS_ANALYTICS = isAnalytics;
        // Indian region maps to "IN" and every other region maps to "SG".
        String region = LanguageHelper.get().isIndianRegion() ? "IN".toUpperCase() : "SG".toUpperCase();
        TrackApi.Config.Builder accountCnf = new TrackApi.Config.Builder(region).enableLog(false).setTestEnv(false).setStrictMode(false);


        TrackApi.init(application, accountCnf.build());
        TrackApi.AppConfig appCnf = new TrackApi.AppConfig.Builder("YOUR_APP_ID", "YOUR_APP_KEY").build();

        TrackApi.getInstance(211L).setAppConfig(appCnf);
        TrackApi.setNetRequestEnable(true);
    }

    /**
     * On supported devices the id is read on an io thread and handled on the main thread, so DUID
     * is still "" right after this returns. Unsupported devices use the cached UUID at once, both
     * as the client id and as DUID.
     */
    public static void initDUID() {

        if (ConnectivityHelper.isSupported()) {
            Observable.create((ObservableOnSubscribe<DeviceIdInfo>) emitter -> {

                        DeviceIdInfo idInfo = ConnectivityHelper.getDeviceIdInfo(AppContextHolder.getContext(),
                                DeviceIdInfo.FLAG_PRIMARY | DeviceIdInfo.FLAG_SECONDARY);

                        emitter.onNext(idInfo);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deviceIdInfo -> {

                        if (deviceIdInfo != null) {
                            // The custom client id is set only when both duid and oaid are empty.
                            // DUID takes the device duid when present, otherwise the cached UUID.
                            if(TextUtils.isEmpty(deviceIdInfo.getDuid()) && TextUtils.isEmpty(deviceIdInfo.getOaid())){
                                //如果duid 和 oaid 都为空需要设置clientId
                                setCustomClientId(getAndroidId());
                            }
                            if(!TextUtils.isEmpty(deviceIdInfo.getDuid())){
                                setDUID(deviceIdInfo.getDuid());
                            }else {

                                setDUID(getAndroidId());
                            }

                        }else {
                            //获取出错情况，使用本地的androidID作为默认的clientId
                            setCustomClientId(getAndroidId());
                            setDUID(getAndroidId());
                        }
                    }, throwable -> {
                        //获取出错情况，使用本地的androidID作为默认的clientId
                        setCustomClientId(getAndroidId());
                        setDUID(getAndroidId());
                    });
        } else {
            String clientId = getAndroidId();
            setCustomClientId(clientId);
            setDUID(clientId);
        }
    }

    public static void onDetailPageEvent(String eventId) {
        onEvent("detail_page_event", eventId);
    }

    public static void onEvent(String moduleId, String eventId) {
        onEvent(moduleId, eventId, null);
    }

    public static void onHomePageEvent(String eventId) {
        onEvent("home_page_event", eventId);
    }

    public static void onMessageEvent(String eventId) {
        onEvent("message_event", eventId);
    }

    public static void onUserCenterEvent(String eventId) {
        onEvent("user_center_event", eventId);
    }

    private static void setCustomClientId(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        TrackApi.getInstance(211L).setCustomClientId(clientId);
    }

    private static void setDUID(String duid) {
        DUID = duid;
    }

    public static void onDetailPageEvent(String eventId, LogMap paramMap) {
        onEvent("detail_page_event", eventId, paramMap == null ? null : paramMap.getLogMap());
    }

    /**
     * The first argument is the module name, for example "home_page_event". Empty ids, analytics
     * switched off or a missing context drop the event. The event id is recorded in RmPathManager
     * before the map is built.
     */
    public static void onEvent(String eventID, String eventId, Map<String, String> paramMap) {
        if (!IS_ANALYTICS) return;
        if (TextUtils.isEmpty(eventID) || TextUtils.isEmpty(eventId)) return;
        if (AppContextHolder.getContext() == null) return;
        RmPathManager.get().setEventId(eventId);
        if (paramMap == null) {
            Map<String, String> logMap = RmPathManager.get().getClickMap("page", UserRepository.get().isLogined()).getMap();
            logMap.put("area", LanguageHelper.get().getRegionFromCountryCode());
            TrackApi.getInstance(211L).track(eventID, eventId, logMap);
        } else {
            // The caller's map is changed in place. For LogMap callers that is the LogMap's own
            // backing map, so "area" remains in it after the call.
            paramMap.put("area", LanguageHelper.get().getRegionFromCountryCode());
            TrackApi.getInstance(211L).track(eventID, eventId, paramMap);
        }

    }

    public static void onHomePageEvent(String eventId, LogMap paramMap) {
        onEvent("home_page_event", eventId, paramMap == null ? null : paramMap.getLogMap());
    }

    public static void onMessageEvent(String eventId, LogMap paramMap) {
        onEvent("message_event", eventId, paramMap == null ? null : paramMap.getLogMap());
    }

    public static void onUserCenterEvent(String eventId, LogMap paramMap) {
        onEvent("user_center_event", eventId, paramMap == null ? null : paramMap.getLogMap());
    }

    /**
     * The constructor is private, so instances come from getLogMap and are extended with chained
     * add calls.
     */
    public static class LogMap {
        private final HashMap<String, String> mLogMap = new HashMap<>();

        private LogMap() {

        }

        /**
         * Empty keys are skipped. A null value is stored as null, unlike getLogMap, which turns it
         * into "".
         */
        public LogMap add(String key, String val) {
            if (!TextUtils.isEmpty(key)) {
                mLogMap.put(key, val);
            }
            return this;
        }

        public HashMap<String, String> getLogMap() {
            return mLogMap;
        }
    }
}
