/*
 * Opens an in-app browser page through ARouter and hands the JSFinishEvent that comes back over
 * EventBus to the caller's Callback. The constructor adds this observer to the given lifecycle,
 * and onCreate and onDestroy bracket the EventBus registration. An event received is held and
 * passed on at the next onResume, so the callback runs once the owner is back in the foreground.
 */
package com.platform.usercenter.observer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JsWebObserver implements DefaultLifecycleObserver {
    private static final String TAG = "VerifyWebObserver";

    private final Callback<JSFinishEvent> mCallback;
    private JSFinishEvent mJsFinishEvent;

    public JsWebObserver(Lifecycle lifecycle, @NonNull Callback<JSFinishEvent> callback) {
        mCallback = callback;
        lifecycle.addObserver(this);
    }

    public void launch(Context context, String url) {
        // The route is "/webloading/innerbrowser", and the page address travels in the "extra_url"
        // extra.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsFinishEvent(JSFinishEvent event) {
        // Runs on the main thread. Only the latest event is kept, so an earlier one not yet
        // delivered by onResume is overwritten.
        mJsFinishEvent = event;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // With no stored event, resuming does nothing. Clearing the field after delivery keeps
        // later resumes from repeating the callback.
        if (mJsFinishEvent != null) {
            UCLogUtil.i(TAG, "mJSFinishEvent");
            //将接收到的事件传递出去
            mCallback.callback(mJsFinishEvent);
            //传递一次后销毁该数据
            mJsFinishEvent = null;
        }
    }
}
