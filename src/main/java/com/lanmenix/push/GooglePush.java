/*
 * Bridges Firebase Cloud Messaging to the app's push interfaces through a single, eagerly created
 * instance. refreshPushToken asks Firebase for the device token and reports it to the registered
 * PushRegisterListener. The redirect methods let GooglePushService pass incoming messages and
 * token-change notices on to the PushStateChangeListener. Listener fields are read only when a
 * result arrives, so a listener set after a request still receives that request's outcome.
 */
package com.lanmenix.push;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanmenix.rule.common.push.IBasePush;
import com.lanmenix.rule.common.push.PushRegisterListener;
import com.lanmenix.rule.common.push.PushStateChangeListener;

public class GooglePush implements IBasePush {

    private static GooglePush mGooglePush = new GooglePush();

    public static GooglePush getInstance() {
        return mGooglePush;
    }

    private PushRegisterListener mPushRegisterListener;
    private PushStateChangeListener mPushStateChangeListener;

    // Google获取PushToken的listener
    private OnCompleteListener<String> mGoogleGetDeviceIdListener;
    private OnFailureListener mGoogleGetDeviceIdFailListener;

    /**
     * Builds the two Firebase callbacks. A successful task with a non-empty token calls onSuccess
     * with that token, and an empty or null token produces no callback at all. A failed task is
     * reported only through the failure listener, as onFail(-1).
     */
    private void initGoogleGetDeviceIdListener() {
        mGoogleGetDeviceIdListener = new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    if (TextUtils.isEmpty(task.getResult())) {
                        return;
                    }
                    if (mPushRegisterListener != null) {
                        mPushRegisterListener.onSuccess(task.getResult());
                    }
                }
            }
        };

        mGoogleGetDeviceIdFailListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (mPushRegisterListener != null) {
                    mPushRegisterListener.onFail(-1);
                }
            }
        };
    }

    @Override
    public void init() {
        initGoogleGetDeviceIdListener();
    }

    public void redirectHandlePushNotify(String from, String to, String data) {
        if (mPushStateChangeListener != null) {
            mPushStateChangeListener.handlePushNotify(from, to, data);
        }
    }

    /**
     * Only signals that the token changed; no token value is passed, so the receiver has to
     * request it again.
     */
    public void redirectRefreshPushToken() {
        if (mPushStateChangeListener != null) {
            mPushStateChangeListener.refreshPushToken();
        }
    }

    @Override
    public void refreshPushToken() {
        // Creates the callbacks on demand, so a token request works even if init was never called.
        if (mGoogleGetDeviceIdListener == null) {
            initGoogleGetDeviceIdListener();
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(mGoogleGetDeviceIdListener).addOnFailureListener(mGoogleGetDeviceIdFailListener);
    }

    @Override
    public void setPushRegisterListener(PushRegisterListener pushRegisterListener) {
        mPushRegisterListener = pushRegisterListener;
    }

    @Override
    public void setPushStateChangeListener(PushStateChangeListener pushStateChangeListener) {
        mPushStateChangeListener = pushStateChangeListener;
    }
}
