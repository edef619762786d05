/*
 * Adapts the HeyTap push client to the app's IBasePush contract. refreshPushToken registers with
 * the key and secret from AppConfig2 and installs a callback. That callback is the only place in
 * this class where results reach the register, unregister and status listeners. It reads the
 * listener fields as each result arrives, so a listener set after registration still gets later
 * results. The other operations forward straight to HeytapPushManager and return nothing.
 */
package com.lanmenix.store.common.push.oppo;

import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.push.IBasePush;
import com.lanmenix.rule.common.push.PushRegisterListener;
import com.lanmenix.rule.common.push.PushStateChangeListener;
import com.lanmenix.rule.common.push.PushStatusListener;
import com.lanmenix.rule.common.push.PushUnRegisterListener;
import com.lanmenix.store.common.other.AppConfig2;

/**
 * OPPO push
 */
public class OppoPush implements IBasePush {
    private final static String TAG = OppoPush.class.getName();
    /**
     * Set through setPushRegisterListener; while it is null, onRegister only logs the result.
     */
    private PushRegisterListener mPushRegisterListener;
    private PushUnRegisterListener mPushUnRegisterListener;
    private PushStatusListener mPushStatusListener;

    @Override
    public void init() {
        HeytapPushManager.init(AppContextHolder.getAppContext(), false);
    }

    /**
     * Forwards only when both values are non-empty; a null or empty key or secret makes the call
     * do nothing and reports no error.
     */
    public void setAppKeySecret(String appKey, String appSecret) {
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            HeytapPushManager.setAppKeySecret(appKey, appSecret);
        }
    }

    /**
     * Returns the client's answer for the application context; the same query is also written to
     * the log.
     */
    public boolean isSupportPush() {
        LogUtil2.info(TAG, "isSupportPush:" + HeytapPushManager.isSupportPush(AppContextHolder.getAppContext()));
        return HeytapPushManager.isSupportPush(AppContextHolder.getAppContext());
    }

    /**
     * Returns nothing; in this class the registration id reaches callers only through the
     * onRegister callback installed by refreshPushToken.
     */
    public void getRegister() {
        HeytapPushManager.getRegister();
    }

    public void unRegister() {
        HeytapPushManager.unRegister();
    }

    @Override
    public void setPushRegisterListener(PushRegisterListener pushRegisterListener) {
        mPushRegisterListener = pushRegisterListener;
    }

    public void setPushUnRegisterListener(PushUnRegisterListener pushUnRegisterListener) {
        mPushUnRegisterListener = pushUnRegisterListener;
    }

    public void setPushStatusListener(PushStatusListener pushStatusListener) {
        this.mPushStatusListener = pushStatusListener;
    }

    @Override
    public void setPushStateChangeListener(PushStateChangeListener listener) {

    }

    /**
     * The status value is not returned here; this class hands a status to mPushStatusListener only
     * from onGetPushStatus in the registration callback.
     */
    public void getPushState() {
        HeytapPushManager.getPushStatus();
    }

    public void resumePush() {
        HeytapPushManager.resumePush();
    }

    public void pausePush() {
        HeytapPushManager.pausePush();
    }

    @Override
    public void refreshPushToken() {
        // Registers with the key and secret read from AppConfig2, not with the values given to
        // setAppKeySecret, and installs a new callback object on every call.
        HeytapPushManager.register(AppContextHolder.getAppContext(), AppConfig2.get().getOppoPushAppKey(), AppConfig2.get().getOppoPushAppSecret(), new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerId) {
                LogUtil2.info(TAG, "onRegister,responseCode:" + responseCode + ",registerID:" + registerId);
                if (mPushRegisterListener == null) {
                    return;
                }
                // Response code 0 means success: onRegister(0, "r1") calls onSuccess("r1"), while
                // any other code, say 1, calls onFail(1) and the id is dropped.
                if (responseCode == 0) {
                    mPushRegisterListener.onSuccess(registerId);
                } else {
                    mPushRegisterListener.onFail(responseCode);
                }
            }

            @Override
            public void onUnRegister(int responseCode) {
                LogUtil2.info(TAG, "onUnRegister,responseCode:" + responseCode);
                if (mPushUnRegisterListener == null) {
                    return;
                }
                // Same rule as registration: code 0 calls onSuccess, and any other code is passed
                // to onFail.
                if (responseCode == 0) {
                    mPushUnRegisterListener.onSuccess();
                } else {
                    mPushUnRegisterListener.onFail(responseCode);
                }
            }

            @Override
            public void onGetPushStatus(int responseCode, int status) {
                LogUtil2.info(TAG, "onGetPushStatus,responseCode:" + responseCode + ",status:" + status);
                if (mPushStatusListener == null) {
                    return;
                }
                // The status reaches the listener only on success; on failure the listener gets
                // the response code and the status value is dropped.
                if (responseCode == 0) {
                    mPushStatusListener.onSuccess(status);
                } else {
                    mPushStatusListener.onFail(responseCode);
                }
            }

            // Notification status and push time results are ignored here, and onError below is
            // only logged.
            @Override
            public void onGetNotificationStatus(int responseCode, int status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtil2.info(TAG, "onError,code:" + code + ",msg:" + message);
            }

            @Override
            public void onSetPushTime(int responseCode, String pushTime) {

            }
        });
    }
}
