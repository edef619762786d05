/*
 * Routes statistics events to up to two trackers: mOppoAnalyticsUtil, which always exists, and
 * mRmStatisticsUtil, which exists only outside the China region. The lazily built singleton's init
 * reads the user's statistics opt-out flag and passes its negation to both trackers. It also
 * installs a listener on RmStoreCommonHelper so events raised there take the same dispatch path as
 * the public onEvent methods. initDUID resolves a device identifier, off the main thread when
 * async lookup is enabled, and falls back to a random UUID cached in preferences. It then sets the
 * client id and DUID and records the first-open agreement state.
 */
package com.lanmenix.store.common.statistics.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.DeviceStatisticsHelper;
import com.lanmenix.rule.common.statistics.IBaseStatistics;
import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;
import com.rm.third.statistics.FireBaseStatistics;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.common.statistics.OppoAnalyticsUtil;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreCommonHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.UUID;

import deviceid.DeviceIdInfo;

import deviceid.ConnectivityHelper;

/**
 * 数据统计
 */
public class RmStatisticsHelper {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-constructed helper.
     */
    private static volatile RmStatisticsHelper mInstance;

    private final OppoAnalyticsUtil mOppoAnalyticsUtil;

    /**
     * Stays null in the China region or when its construction threw, so every use below checks for
     * null first.
     */
    private IBaseStatistics mRmStatisticsUtil;

    /**
     * Written only by init; true means the user switched statistics off, and both trackers receive
     * its negation.
     */
    private boolean mIsClose;

    private RmStatisticsHelper() {
        mOppoAnalyticsUtil = new OppoAnalyticsUtil();
        // Any exception from the region check or the tracker constructor is swallowed, leaving
        // mRmStatisticsUtil null while the helper still builds with mOppoAnalyticsUtil alone.
        try {
            if (!isCN()) {
                mRmStatisticsUtil = new FireBaseStatistics();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自定义的安卓id，首次生成随机UUID并缓存
     *
     * @param context context
     * @return 自定义的安卓id
     */
    private String getAndroidId(Context context) {
        // Returns the cached id when one is stored; only when the key is empty does it generate a
        // UUID string and store it under the same key, so later calls return that value instead of
        // a new one.
        String cacheAndroidId = PreferenceHelper.getInstance().getString("store_android_id_cache");
        if (!TextUtils.isEmpty(cacheAndroidId)) {
            return cacheAndroidId;
        }
        UUID uuid = UUID.randomUUID();
        cacheAndroidId = uuid.toString();
        PreferenceHelper.getInstance().putString("store_android_id_cache", cacheAndroidId);
        return cacheAndroidId;
    }

    public static RmStatisticsHelper getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two racing threads from each building one.
        if (mInstance == null) {
            synchronized (RmStatisticsHelper.class) {
                if (mInstance == null) {
                    mInstance = new RmStatisticsHelper();
                }
            }
        }
        return mInstance;
    }

    private boolean isCN() {
        return RegionHelper.get().isChina();
    }

    public void init() {
        // The default false keeps statistics on unless the setting was stored as true.
        mIsClose = PreferenceHelper.getInstance().getBoolean("setting_close_statistic", false);
        ConnectivityHelper.init(AppContextHolder.get());
        mOppoAnalyticsUtil.init(!mIsClose);
        if (mRmStatisticsUtil != null) {
            mRmStatisticsUtil.init(!mIsClose);
        }
        // Mirrors the public onEvent overloads: mRmStatisticsUtil gets eventID with the fixed key
        // "default", while mOppoAnalyticsUtil gets the caller's key first and eventID second.
        RmStoreCommonHelper.get().setOnStatisticsEventListener(new OnStatisticsEventListener() {
            @Override
            public void onEvent(String eventID, String key, Map<String, String> map) {
                if (mRmStatisticsUtil != null) {
                    mRmStatisticsUtil.onEvent(eventID, "default", map);
                }
                mOppoAnalyticsUtil.onEvent(key, eventID, map);
            }

            @Override
            public void onEvent(String eventID, String key) {
                if (mRmStatisticsUtil != null) {
                    mRmStatisticsUtil.onEvent(eventID, "default");
                }
                mOppoAnalyticsUtil.onEvent(key, eventID);
            }
        });
    }

    /**
     * 初始化DUID
     */
    public void initDUID() {
        if (ConnectivityHelper.isAsyncDeviceIdEnabled()) {//使用异步获取
            // The lookup runs on an io thread and the result handler runs on the main thread.
            Observable.<DeviceIdInfo>create(emitter -> {
                        DeviceIdInfo deviceIdInfo = ConnectivityHelper.getDeviceIdInfo(AppContextHolder.get(),
                                DeviceIdInfo.GUID_FLAG | DeviceIdInfo.DUID_FLAG);
                        // Only onNext is emitted; a null result or an exception in the lookup
                        // reaches the error handler in subscribe.
                        emitter.onNext(deviceIdInfo);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        DeviceIdInfo deviceIdInfo = result;
                        // && binds tighter than ||, so the custom client id is set when the info
                        // is null or both DUID and GUID are empty; with duid "" and guid "abc" it
                        // is skipped, yet the DUID below still falls back to the android id.
                        if (deviceIdInfo == null || TextUtils.isEmpty(deviceIdInfo.getDuid())
                                && TextUtils.isEmpty(deviceIdInfo.getGuid())) {
                            // 生成自定义androidId
                            mOppoAnalyticsUtil.setCustomClientId(getAndroidId(AppContextHolder.get()));
                            RmStoreCommonHelper.get().setStatisticCustomClientId(getAndroidId(AppContextHolder.get()));
                        }
                        // DUID
                        if (deviceIdInfo != null && !TextUtils.isEmpty(deviceIdInfo.getDuid())) {
                            DeviceStatisticsHelper.setDuid(deviceIdInfo.getDuid());
                        } else {
                            // Any empty DUID falls back to the cached android id, even when a GUID
                            // was returned.
                            DeviceStatisticsHelper.setDuid(getAndroidId(AppContextHolder.get()));
                        }

                        // 首次打开
                        setFirstOpenAgreementState();
                    }, throwable -> initDUIDWithAndroidId());
        } else {
            // When async lookup is disabled, no device id is fetched and the cached android id
            // fills every role.
            initDUIDWithAndroidId();
        }
    }

    /**
     * The device id is not used: the android id stands in for the client id and the DUID.
     */
    private void initDUIDWithAndroidId() {
        // 生成自定义androidId
        mOppoAnalyticsUtil.setCustomClientId(getAndroidId(AppContextHolder.get()));
        // After the first call, getAndroidId returns the cached value, so the client id and the
        // DUID hold the same string.
        RmStoreCommonHelper.get().setStatisticCustomClientId(getAndroidId(AppContextHolder.get()));

        // 设置DUID
        DeviceStatisticsHelper.setDuid(getAndroidId(AppContextHolder.get()));

        setFirstOpenAgreementState();
    }

    /**
     * On a first open, the agreement state depends on whether the extra-function dialog is still
     * pending: 3 if it is, 1 if not. The flag defaults to true, so a missing flag counts as a
     * first open; nothing here sets it to false.
     */
    private void setFirstOpenAgreementState() {
        if (PreferenceHelper.getInstance().getBoolean("app_first_open", true)) {
            if (RmActivityStartHelper.get().isNeedShowUserAgreementAdditionalFunctionDialog()) {
                DeviceStatisticsHelper.setAgreementState(1, 3);
            } else {
                DeviceStatisticsHelper.setAgreementState(1, 1);
            }
        }
    }

    /**
     * Same dispatch as the listener installed in init, for callers that use this helper directly.
     */
    public void onEvent(String eventID, String key, Map<String, String> map) {
        if (mRmStatisticsUtil != null) {
            mRmStatisticsUtil.onEvent(eventID, "default", map);
        }
        mOppoAnalyticsUtil.onEvent(key, eventID, map);
    }


    public void start(Activity activity) {
        // A null activity is ignored; only mRmStatisticsUtil receives start, never
        // mOppoAnalyticsUtil.
        if (activity == null) {
            return;
        }
        if (mRmStatisticsUtil != null) {
            mRmStatisticsUtil.start(activity);
        }
    }

    public void onEvent(String eventID, String key) {
        if (mRmStatisticsUtil != null) {
            mRmStatisticsUtil.onEvent(eventID, "default");
        }
        mOppoAnalyticsUtil.onEvent(key, eventID);
    }


}
