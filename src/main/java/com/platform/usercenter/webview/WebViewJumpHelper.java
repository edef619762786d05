/*
 * Opens the in-app web page through the ARouter route WebViewConstants.PATH_LOADING, passing the
 * URL and a list of class names under EXTRA_METHOD_CLASS_NAMES as string extras. startCustomPage
 * launches without expecting a result, while startSecurityActivity launches for a result from the
 * given activity.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;

public class WebViewJumpHelper {

    /**
     * 打开自定义的Activity，如果url里的参数想要进行埋点，不同的地方自行进行处理
     */
    public static void startCustomPage(Context context, String url, String methodClassNames) {
        final Postcard postcard = ARouter.getInstance().build(com.platform.usercenter.webview.WebViewConstants.PATH_LOADING);
        postcard.withString(com.platform.usercenter.webview.WebViewConstants.EXTRA_URL, url);
        // A null or empty methodClassNames leaves the extra out entirely instead of storing an
        // empty value.
        if (!TextUtils.isEmpty(methodClassNames)) {
            postcard.withString(com.platform.usercenter.webview.WebViewConstants.EXTRA_METHOD_CLASS_NAMES, methodClassNames);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context; without it the start fails.
        if (!(context instanceof Activity)) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        postcard.navigation();
    }

    public static void startSecurityActivity(Activity activity, boolean activityExist, String url, boolean findPassword, int requestCode, boolean isFreeUser) {

        Intent intent = new Intent();
        intent.putExtra(WebViewConstants.KEY_FINDPD_2_LOGOUT, findPassword);
        intent.putExtra("activity_extra_key_flag_clean_data", isFreeUser);
        // When activityExist is true only a toast is shown and no page is launched.
        if (activityExist) {
            Toast.makeText(BaseApp.mContext, "UserSecurityWebActivity不存在", Toast.LENGTH_SHORT).show();
        } else {
            final Postcard postcard = ARouter.getInstance().build(com.platform.usercenter.webview.WebViewConstants.PATH_LOADING);
            // Two fully qualified class names joined by "&", so whatever reads
            // EXTRA_METHOD_CLASS_NAMES must split on that same separator.
            String methodClassName = Data2JSMethod.class.getName() + "&" + JSCommondMethod.class.getName();
            postcard.withString(com.platform.usercenter.webview.WebViewConstants.EXTRA_METHOD_CLASS_NAMES, methodClassName);
            postcard.withString(com.platform.usercenter.webview.WebViewConstants.EXTRA_URL, url);
            postcard.withBoolean(WebViewConstants.KEY_FINDPD_2_LOGOUT, findPassword);
            postcard.withBoolean("activity_extra_key_flag_clean_data", isFreeUser);
            // navigation(activity, requestCode) starts the page for a result, so its outcome
            // returns to that activity's onActivityResult under requestCode.
            postcard.navigation(activity, requestCode);
        }
    }
}
