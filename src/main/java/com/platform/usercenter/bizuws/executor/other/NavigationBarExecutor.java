/*
 * Handles the page's setNavigationBar call. The isImmerseNavigation flag, which defaults to true,
 * picks one of two paths. One installs a window-insets listener that colours and pads the window
 * for the navigation bar. The other removes that listener and undoes its padding and layout flag.
 * The page is always told success, even when the colour cannot be parsed or the OS check skips all
 * work.
 */
package com.platform.usercenter.bizuws.executor.other;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.score.JsApiScore;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.uws.util.UwsNavigationUtils;

import com.heytap.webview.extension.jsapi.JsApi;
/**
 * 沉浸式导航栏
 *
 */
@JsApiScore(score = 0)
@Keep
@JsApi(method = "setNavigationBar", product = "vip")
public class NavigationBarExecutor extends BaseJsApiExecutor {

    private static final String TAG = "NavigationBarExecutor";

    /**
     * Removing the listener first stops a later insets pass from putting the bottom padding back
     * after it has been reset here.
     */
    private void cancelImmerseNavigation(Activity activity) {
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        activity.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View decorView = activity.getWindow().getDecorView();
        int systemVisibility = decorView.getSystemUiVisibility();
        // Clears only the hide-navigation layout bit, so any other system UI flags already set on
        // the decor view stay as they were.
        decorView.setSystemUiVisibility(systemVisibility & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private void setImmerseNavigation(Activity activity, JsApiParam interfaceParam) {
        // WindowInsets.Type and getInsetsIgnoringVisibility need API 30, so below this check the
        // call changes nothing but still reports success.
        if (Version.hasR()) {
            String navigationBgColor = interfaceParam.getString("navigationBgColor", "ffffff");
            String navigationBgColorFinal = navigationBgColor;
            // Accepts colours with or without the leading hash, so "ffffff" becomes "#ffffff"
            // before parsing.
            if (!navigationBgColor.startsWith("#")) {
                navigationBgColorFinal = "#" + navigationBgColor;
            }
            try {
                // A string that parseColor rejects throws here, before the listener is set, so the
                // catch only logs and the window is left untouched.
                final int parseColor = Color.parseColor(navigationBgColorFinal);
                activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                    Insets insetsNew = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                    // Only a bottom inset above 48 px gets the colour and matching padding. A
                    // smaller inset clears the padding, so a value left by an earlier pass does
                    // not remain.
                    if (insetsNew.bottom > 48) {
                        Window window = activity.getWindow();
                        View decorView = window.getDecorView();
                        window.setNavigationBarColor(parseColor);
                        decorView.setBackgroundColor(parseColor);
                        View rootView = decorView.getRootView();
                        rootView.setPadding(0, 0, 0, insetsNew.bottom);
                    } else {
                        activity.getWindow().getDecorView().getRootView().setPadding(0, 0, 0, 0);
                    }
                    UwsNavigationUtils.scrollPageNoNeedPadding(activity, v);
                    // Returning CONSUMED stops the insets from reaching child views, since the
                    // padding set above already accounts for them.
                    return WindowInsets.CONSUMED;
                });
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    protected void handleJsApi(JsApiHost fragment, JsApiParam interfaceParam,
                               JsApiCallback callback) throws Throwable {
        final boolean isImmerseNavigation = interfaceParam.getBoolean("isImmerseNavigation", true);
        FragmentActivity activity = fragment.getActivity();
        if (isImmerseNavigation) {
            setImmerseNavigation(activity, interfaceParam);
        } else {
            cancelImmerseNavigation(activity);
        }
        // Called on both paths without checking their outcome.
        invokeSuccess(callback);
    }
}
