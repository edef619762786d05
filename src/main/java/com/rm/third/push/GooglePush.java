/*
 * Connects Firebase Cloud Messaging to the app's push interfaces through one shared instance. init
 * builds a completion listener and a failure listener. refreshPushToken makes a FirebaseMessaging
 * request and attaches both listeners, so its outcome reaches the PushRegisterListener as
 * onSuccess or onFail(-1). The redirect methods let the messaging service forward incoming
 * messages and token changes to the PushStateChangeListener. Each setter replaces the previous
 * listener, and while a listener is null its events are dropped.
 */
package com.rm.third.push;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import pushapi.PushProvider;
import pushapi.PushRegisterListener;
import pushapi.PushStateChangeListener;

public class GooglePush implements PushProvider {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same object that the
     * messaging service forwards to.
     */
    private static GooglePush mGooglePush = new GooglePush();
    private OnCompleteListener<String> mGoogleGetDeviceIdListener;
    private OnFailureListener mGoogleGetDeviceIdFailListener;

    private PushRegisterListener mPushRegisterListener;
    private PushStateChangeListener mPushStateChangeListener;

    public static GooglePush getInstance() {
        return mGooglePush;
    }

    private void initGoogleGetDeviceIdListener() {
        mGoogleGetDeviceIdListener = new OnCompleteListener<String>() {
            @Override
            public void onComplete( @NonNull Task<String> task) {
                // If task.v() is false, the method returns without notifying anyone; only the
                // failure listener reports errors.
                if (!task.v()) {
                    return;
                }
                String pushId = task.r();
                // A null or empty string is ignored, so registration never succeeds with a blank
                // id.
                if (TextUtils.isEmpty(pushId)) {
                    return;
                }

                if (mPushRegisterListener != null) {
                    mPushRegisterListener.onSuccess(pushId);
                }
            }
        };

        mGoogleGetDeviceIdFailListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (mPushRegisterListener != null) {
                    // The exception is discarded; the register listener only ever sees the fixed
                    // code -1.
                    mPushRegisterListener.onFail(-1);
                }
            }
        };
    }

    @Override
    public void init() {
        initGoogleGetDeviceIdListener();
    }

    public void redirectHandlePushNotify(String msg) {
        if (mPushStateChangeListener != null) {
            mPushStateChangeListener.handlePushNotify(msg);
        }
    }

    public void redirectRefreshPushToken() {
        if(mPushStateChangeListener!=null) {
            mPushStateChangeListener.refreshPushToken();
        }
    }

    @Override
    public void refreshPushToken() {
        // Builds the listeners lazily when init was never called, so the chain below never
        // attaches null listeners.
        if (mGoogleGetDeviceIdListener == null) {
            initGoogleGetDeviceIdListener();
        }
        FirebaseMessaging.u().x()
                .addOnCompleteListener(mGoogleGetDeviceIdListener)
                .addOnFailureListener(mGoogleGetDeviceIdFailListener);
    }

    @Override
    public void setPushRegisterListener(PushRegisterListener listener) {
        mPushRegisterListener = listener;
    }

    @Override
    public void setPushStateChangeListener(PushStateChangeListener listener) {
        mPushStateChangeListener = listener;
    }
}
