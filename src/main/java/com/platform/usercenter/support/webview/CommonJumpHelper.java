/*
 * Static helpers that move the user from web view code to other screens: a custom web page, the
 * system settings, a one-key login screen, or the login flow of an account provider looked up
 * through ARouter. The helpers share no state, so they can be called in any order.
 */
package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AppInfoUtil;
import com.platform.usercenter.webview.WebViewConstants;
import com.platform.usercenter.webview.WebViewJumpHelper;

/**
 * 跳转帮助类
 */
public class CommonJumpHelper {
    private static final String TAG = "CommonJumpHelper";

    public static final String ACTIVITY_EXTRA_KEY_FLAG_CLEAN_DATA = "activity_extra_key_flag_clean_data";

    /**
     * Any exception from startCustomPage is logged and swallowed, so the caller carries on even
     * when the page cannot be opened.
     */
    public static void jump2Kefu(@NonNull Context activity, String url) {
        try {
            WebViewJumpHelper.startCustomPage(activity, url, null);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }


    /**
     * 跳转网络设置
     */
    public static void jumpToNetworkSetting(@NonNull Context activity) {
        // Tries the general settings screen first and falls back to the wireless settings screen;
        // if both launches throw, the failure is silently ignored.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.WIRELESS_SETTINGS");
                activity.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Unlike the other helpers, startActivity here is not wrapped in a try block, so a launch
     * failure reaches the caller.
     */
    public static void jumpToOneKeyLogin(@NonNull Context activity) {
        Intent intent = new Intent();
        if (WebViewConstants.isGreen()) {
            intent.setAction(WebViewConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY);
        }
        intent.setAction("com.usercenter.action.activity.open.interface");
        // The extras carry the caller's app info, a fixed request type and a flag selecting
        // one-key login for the receiving screen.
        intent.putExtra("extra_action_appinfo_key", AppInfoUtil.getAppInfo());
        intent.putExtra("extra_request_type_key", 43690);
        intent.putExtra("extra_login_type_oneKey_key", true);
        if (!(activity instanceof Activity)) {
            //非Activity的context需要新启动一个任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Both jumpToReSignin overloads forward to the three-argument form, which ends in the same
     * provider login request as jumpToReqLogin.
     */
    public static void jumpToReSignin(@NonNull Context activity, String jumpType) {
        jumpToReSignin(activity, false, null);
    }

    public static void jumpToReSignin(@NonNull Context activity, String jumpType, final Handler sendResultHandler) {
        jumpToReSignin(activity, false, sendResultHandler);
    }

    public static void jumpToReSignin(@NonNull Context context, boolean isSLogin, final Handler sendResultHandler) {
        UCLogUtil.e("jumpToReSignin:start!!!");
        // The provider is resolved by its route path; when the lookup yields null, the call does
        // nothing.
        IPublicAccountProvider manager = (IPublicAccountProvider) ARouter.getInstance().build("/PublicService/AccountProvider").navigation();
        if (manager != null) {
            manager.reqLogin(context);
        }
    }

    public static void jumpToReqLogin(Context context) {
        IPublicAccountProvider manager = (IPublicAccountProvider) ARouter.getInstance().build("/PublicService/AccountProvider").navigation();
        if (manager != null) {
            manager.reqLogin(context);
        }
    }
}
