/*
 * Links the web verification page to the caller through EventBus. launch() opens the inner browser
 * by ARouter with the url. The observer is registered from onCreate to onDestroy, the subscriber
 * stores each event, and onResume hands it on.
 */
package com.platform.usercenter.observer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opens the second-verification web page and holds the last UserLoginVerityEvent it posts; the
 * event is delivered to the callback on the next resume, at most once. The owner adds it to its
 * lifecycle.
 */
public class VerifyWebObserver implements DefaultLifecycleObserver {
    private static final String TAG = "VerifyWebObserver";

    private final Callback<UserLoginVerityEvent> mCallback;
    /**
     * Holds only the latest event; several posts before one resume keep the last.
     */
    private UserLoginVerityEvent mVerifyEvent;

    public VerifyWebObserver(@NonNull Callback<UserLoginVerityEvent> callback) {
        mCallback = callback;
    }

    public void launch(Context context, String url) {
        ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", url).navigation(context);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, the same thread as the lifecycle callbacks, so
     * this field is only touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyEvent(UserLoginVerityEvent event) {
        mVerifyEvent = event;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Delivery waits for resume, so the callback runs once the owner is back in front.
        if (mVerifyEvent != null) {
            UCLogUtil.i(TAG, "mVerifyEvent");
            mCallback.callback(mVerifyEvent);
            mVerifyEvent = null;
        }
    }
}
