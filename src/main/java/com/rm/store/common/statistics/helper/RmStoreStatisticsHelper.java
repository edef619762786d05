/*
 * Forwards store analytics events to a TrackingHelper, except when StoreSdkFacade reports isStore,
 * and in every case to an optional listener. It also gathers viewed product ids into batches. When
 * a batch is full, the next call sends the whole batch as one PDExposureV2 event through the same
 * onEvent path, so the listener sees that event too. State lives in one lazily created shared
 * instance.
 */
package com.rm.store.common.statistics.helper;

import android.text.TextUtils;

import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.StoreSdkFacade;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;

import tracking.TrackingHelper;

import java.util.Map;

/**
 * 商城埋点统计
 */
public class RmStoreStatisticsHelper {
    private static volatile RmStoreStatisticsHelper mInstance;
    private final TrackingHelper mStoreStatisticsUtil;
    /**
     * Stays null until setListener gets a non-null value; once set, it cannot be cleared.
     */
    private OnStatisticsEventListener mListener;
    // 产品id链
    private StringBuilder mProductIdBuilder;
    // 产品统计
    private int mProductIdCount;

    private RmStoreStatisticsHelper() {
        mProductIdBuilder = new StringBuilder();
        mProductIdCount = 0;
        mStoreStatisticsUtil = new TrackingHelper();
    }

    public static RmStoreStatisticsHelper getInstance() {
        if (mInstance == null) {
            synchronized (RmStoreStatisticsHelper.class) {
                if (mInstance == null) {
                    mInstance = new RmStoreStatisticsHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化工具
     */
    public void init() {
        // The tracker is started only when isStore is false, the same condition under which events
        // are logged to it.
        if (!StoreSdkFacade.getInstance().isStore()) {
            mStoreStatisticsUtil.init();
        }
    }

    /**
     * pv，uv 统计事件
     *
     * @param params 参数
     */
    public void onEvent(String eventName, String pageId, Map<String, String> params) {
        if (!StoreSdkFacade.getInstance().isStore()) {
            // TrackingHelper takes the page id first and the event name second, the reverse of
            // this method's parameters.
            mStoreStatisticsUtil.logEventWithMap(pageId, eventName, params);
        }
        if (mListener != null) {
            mListener.onEvent(eventName, pageId, params);
        }
    }

    /**
     * 统计商品页面打点
     *
     * @param productId 商品id
     */
    public void onStatisticsProductViews(String productId) {
        // Empty or null ids are ignored and do not count toward the batch.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        // The first 50 ids are collected; the 51st call sends those 50 and is not itself added, so
        // the next batch starts empty.
        if (mProductIdCount < 50) {
            mProductIdCount++;
            mProductIdBuilder.append(productId).append("|");
        } else {
            // Keeps substring from getting a negative end when the builder is empty.
            if (mProductIdBuilder.length() - 1 <= 0) {
                return;
            }
            // Example: ids "a" and "b" build "a|b|", which is sent as spu "a|b".
            String spu = mProductIdBuilder.substring(0, mProductIdBuilder.length() - 1);
            Map<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                    .build();
            params.put("spu", spu);
            getInstance().onEvent("PDExposureV2", "product_detail", params);
            // The count and builder are reset only after a send.
            mProductIdCount = 0;
            mProductIdBuilder.setLength(0);
        }
    }

    /**
     * 自定义clientId
     */
    public void setCustomClientId(String clientId) {
        // Nothing is sent when isStore is true, nor for an empty client id.
        if (StoreSdkFacade.getInstance().isStore()) {
            return;
        }
        if (mStoreStatisticsUtil == null || TextUtils.isEmpty(clientId)) {
            return;
        }
        mStoreStatisticsUtil.sendData(clientId);
    }

    /**
     * A null listener is ignored and leaves the current one in place.
     */
    public void setListener(OnStatisticsEventListener listener) {
        if (listener == null) {
            return;
        }
        mListener = listener;
    }

    public void onEvent(String eventId, String tag) {
        if (!StoreSdkFacade.getInstance().isStore()) {
            // The tag is passed first and the event id second; the listener receives the event
            // whether or not isStore is true.
            mStoreStatisticsUtil.logEvent(tag, eventId);
        }
        if (mListener != null) {
            mListener.onEvent(eventId, tag);
        }
    }
}
