/*
 * Shows a loading indicator through the shared view model's progress LiveData, then after a fixed
 * delay hides it, opens the login route and may close the host activity. showLoading queues a SHOW
 * message at once and a HIDE message 2000 ms later on a WeakHandler built with this object as its
 * callback, and handleMessage acts on each message by its what code. onDestroy removes both
 * pending messages, so when this object is registered on a lifecycle, no navigation happens after
 * the host is destroyed. The flag from setHasUserNoSmallToken, read only when HIDE is handled,
 * decides whether the activity is finished after navigating.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

/**
 * Des: 显示加载中和隐藏加载中
 */
public class LoadingObserver implements DefaultLifecycleObserver, Handler.Callback {

    private static final String TAG = LoadingObserver.class.getSimpleName();
    /**
     * Message what codes for the two steps; any other code is ignored by handleMessage.
     */
    private static final int HIDE_LOADING = -1;
    private static final int SHOW_LOADING = 0;
    /**
     * Time in milliseconds between showing the indicator and the HIDE step that navigates away.
     */
    private static final long DELAY_TIME = 2000L;
    private final Activity mActivity;
    private final SettingGuildViewModel mSettingGuildViewModel;
    private final String mDataJson;
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Starts false, so the activity is finished after navigation unless this is set to true before
     * the HIDE message runs.
     */
    private boolean mHasUserDataNoSmallToken;

    public LoadingObserver(Activity activity, SettingGuildViewModel settingGuildViewModel, String dataJson) {
        this.mActivity = activity;
        this.mSettingGuildViewModel = settingGuildViewModel;
        this.mDataJson = dataJson;
    }

    private Message getMessage(int msgWhat) {
        // Message.obtain takes a pooled instance, and only what is filled in.
        Message message = Message.obtain();
        message.what = msgWhat;
        return message;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case HIDE_LOADING:
                // The false flag in the ProgressBean hides the indicator before the login page
                // opens.
                mSettingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
                // 隐藏加载后跳转登录页面
                Postcard postcard = ARouter.getInstance().build("/account/login").withString("extra_action_appinfo_key", mDataJson)
                        .withInt("extra_request_type_key", 43690);
                // In magic window mode the login page is started as a new task and the current
                // activity is left open.
                if (FoldScreenUtils.isMagicWindows(mActivity)) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                postcard.navigation(mActivity);

                // Finishes only when both conditions hold, with the transition set before finish
                // so it applies to the closing animation.
                if (!mHasUserDataNoSmallToken && !FoldScreenUtils.isMagicWindows(mActivity)) {
                    // 过渡动画并关闭当前页面
                    mActivity.overridePendingTransition(R.anim.nx_bottom_dialog_enter, R.anim.ac_ui_heytap_zoom_fade_exit);
                    mActivity.finish();
                }
                break;
            case SHOW_LOADING:
                mSettingGuildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true));
                break;
            default:
                break;
        }
        // Returning false follows the Handler.Callback contract, so the handler's own
        // handleMessage also runs afterwards.
        return false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Both codes are removed because a HIDE can still be pending for up to two seconds after
        // showLoading.
        mHandler.removeMessages(SHOW_LOADING);
        mHandler.removeMessages(HIDE_LOADING);
    }

    public void setHasUserNoSmallToken(boolean hasUserDataNoSmallToken) {
        this.mHasUserDataNoSmallToken = hasUserDataNoSmallToken;
    }


    /**
     * Each call queues its own SHOW and HIDE pair, so two calls within the delay lead to two
     * navigations.
     */
    public void showLoading() {
        mHandler.sendMessage(getMessage(SHOW_LOADING));
        mHandler.sendMessageDelayed(getMessage(HIDE_LOADING), DELAY_TIME);
    }

}
