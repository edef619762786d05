/*
 * Callback contract for splash container events: show, click, dismiss and load failure, each keyed
 * by the ad's splashUniId. NONE is a shared implementation that only writes each event to the
 * debug log under TAG. SplashParams.Builder substitutes NONE when no listener is set, so params
 * built that way always carry a listener.
 */
package com.ixtavio.overseas.ad.api.splash.params;

import android.util.Log;

/**
 * 开屏容器相关事件回调监听
 */
public interface ISplashListener {
    String TAG = "ISplashListener";

    /**
     * 开屏广告展现回调
     * @param splashUniId 广告标识
     * @param objects 额外参数
     */
    void onShow(String splashUniId, Object... objects);

    /**
     * 开屏广告点击后回调
     *
     * @param splashUniId 广告标识
     * @param objects 额外参数
     */
    void onClick(String splashUniId, Object... objects);

    /**
     * 消失回调
     *
     *  @param splashUniId 广告标识
     * @param objects 额外参数
     */
    void onDismiss(String splashUniId, Object... objects);

    /**
     * 拉单失败回调
     * @param splashUniId 广告标识
     */
    void onLoadFailed(String splashUniId);

    /**
     * Holds no state, so one instance serves every SplashParams that needed a default.
     * onLoadFailed logs only the id, since it takes no extra objects.
     */
    ISplashListener NONE = new ISplashListener() {
        @Override
        public void onShow(String splashUniId, Object... objects) {
            Log.d(TAG,"onShow:pid=" + splashUniId + "objects=" + (objects == null ? "null" : objects));
        }

        @Override
        public void onClick(String splashUniId, Object... objects) {
            Log.d(TAG,"onClick:pid=" + splashUniId + "objects=" + (objects == null ? "null" : objects));
        }

        @Override
        public void onDismiss(String splashUniId, Object... objects) {
            Log.d(TAG,"onDismiss:pid=" + splashUniId + "objects=" + (objects == null ? "null" : objects));
        }

        @Override
        public void onLoadFailed(String splashUniId) {
            Log.d(TAG,"onLoadFailed:pid=" + splashUniId);
        }
    };
}
