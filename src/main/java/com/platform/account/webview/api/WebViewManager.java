/*
 * Opens account web pages in one of three ways: it starts an AccountWebViewActivity itself,
 * returns an Intent for one, or returns an AccountWebViewFragment. init must run first: it stores
 * the AppConfig in AppConfigHolder, sets up the delegate and the web environment, and only then
 * sets the flag that every opening method checks. Each opening path wraps the caller's callback
 * and handler in a WebViewResultReceiver and passes it along with the config's URL, panel,
 * verify-or-teenage and trace id values.
 */
package com.platform.account.webview.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.heytap.webpro.jsapi.JsApiHost;
import com.platform.account.webview.activity.AccountWebViewActivity;
import com.platform.account.webview.api.config.AppConfig;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.account.webview.fragment.AccountWebViewFragment;
import com.platform.account.webview.util.LogUtil2;
import com.platform.account.webview.util.TraceIdUtils;
import com.platform.account.webview.util.WebViewEnvInit;

import java.util.List;

@Keep
public class WebViewManager {
    private static final String TAG = "WebViewManager";

    private WebViewDelegate delegate;

    /**
     * Set only after init has finished its steps; getWebContainerIntent, getWebViewFragment and
     * openWebView refuse to go on while it is false.
     */
    private boolean mIsInit = false;

    /**
     * Holder idiom: the singleton is built when getInstance first touches this class, and JVM
     * class initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static WebViewManager INSTANCE = new WebViewManager();
    }

    public static WebViewManager getInstance() {
        return WebViewManager.InstanceHolder.INSTANCE;
    }

    /**
     * A null host is forwarded as a null Activity to the Activity overload.
     */
    public String getTraceId(JsApiHost jsApi) {
        return getTraceId((null == jsApi ? null : jsApi.getActivity()));
    }

    /**
     * 获取需要跳转到WebView的Intent。
     *
     * @param context 上下文
     * @param config WebView的配置
     * @param handler 用于处理回调的Handler
     * @param webViewCallback WebView的回调接口
     * @return Intent 返回用于启动WebView的Intent
     */
    public Intent getWebContainerIntent(Context context, WebViewConfig config, Handler handler, IWebViewCallback webViewCallback) {
        // Each failed check logs and returns null, so callers must handle a null Intent; handler
        // is not checked and is passed on as given.
        if (!mIsInit) {
            LogUtil2.e(TAG, "getWebContainerIntent, must call init() first");
            return null;
        }
        if (context == null) {
            LogUtil2.e(TAG, "getWebContainerIntent, context is null");
            return null;
        }
        if (config == null) {
            LogUtil2.e(TAG, "getWebContainerIntent, webview config is null");
            return null;
        }
        if (webViewCallback == null) {
            LogUtil2.e(TAG, "getWebContainerIntent, webview callback is null");
            return null;
        }

        Intent intent = new Intent(context, AccountWebViewActivity.class);
        // Wraps the callback and handler in a receiver that travels in the Intent, together with
        // the config values below, under fixed extra keys.
        WebViewResultReceiver resultReceiver = new WebViewResultReceiver(webViewCallback, handler);
        intent.putExtra("key_result_receiver", resultReceiver);
        intent.putExtra("url", config.getUrl());
        intent.putExtra("is_panel", config.isPanel());
        intent.putExtra("key_is_verify_or_teenage", config.isVerifyOrTeenage());
        intent.putExtra("key_trace_id", config.getTraceId());
        // Unlike openWebView, this adds no FLAG_ACTIVITY_NEW_TASK, so a caller starting the Intent
        // from a non-Activity context must add it.
        return intent;
    }

    /**
     * 获取用于加载WebView的Fragment。
     *
     * @param config WebView的配置
     * @param handler 用于处理回调的Handler
     * @param rsCallback WebView的回调接口
     * @return Fragment 返回用于显示WebView的Fragment
     */
    public Fragment getWebViewFragment(WebViewConfig config, Handler handler, IWebViewCallback rsCallback) {
        if (!mIsInit) {
            LogUtil2.e(TAG, "getWebViewFragment, must call init() first");
            return null;
        }
        if (config == null) {
            LogUtil2.e(TAG, "getWebViewFragment, webview config is null");
            return null;
        }
        if (rsCallback == null) {
            LogUtil2.e(TAG, "getWebViewFragment, webview callback is null");
            return null;
        }
        // Same receiver and config values as the Intent paths, handed to the fragment factory
        // instead of to Intent extras.
        WebViewResultReceiver resultReceiver = new WebViewResultReceiver(rsCallback, handler);
        return AccountWebViewFragment.Companion.createFragment(config.getUrl(), config.isPanel(), config.isVerifyOrTeenage(), config.getTraceId(), resultReceiver);
    }

    /**
     * 初始化WebView相关设置。
     *
     * @param appConfig 应用程序配置
     */
    public void init(AppConfig appConfig) {
        if (appConfig == null) {
            LogUtil2.e(TAG, "init, appConfig is null");
            return;
        }
        // The holder is filled before the delegate and environment setup run, and it stays set
        // even if a later step throws.
        AppConfigHolder.setAppConfig(appConfig);

        delegate.init(appConfig);
        WebViewEnvInit.init(appConfig.getContext());

        // The flag is set last, so an exception in either setup call leaves the manager
        // uninitialized and the opening methods keep refusing.
        mIsInit = true;
    }

    /**
     * 打开WebView，设置WebView的URL和显示样式等。
     *
     * @param context 上下文
     * @param config WebView的配置
     * @param handler 用于处理回调的Handler
     * @param webViewCallback WebView的回调接口
     */
    public void openWebView(Context context, WebViewConfig config, Handler handler, IWebViewCallback webViewCallback) {
        if (!mIsInit) {
            LogUtil2.e(TAG, "openWebView, must call init() first");
            return;
        }
        if (context == null) {
            LogUtil2.e(TAG, "openWebView, context is null");
            return;
        }
        if (config == null) {
            LogUtil2.e(TAG, "openWebView, webview config is null");
            return;
        }
        if (webViewCallback == null) {
            LogUtil2.e(TAG, "openWebView, webview callback is null");
            return;
        }

        Intent intent = new Intent(context, AccountWebViewActivity.class);
        WebViewResultReceiver resultReceiver = new WebViewResultReceiver(webViewCallback, handler);
        intent.putExtra("key_result_receiver", resultReceiver);
        intent.putExtra("url", config.getUrl());
        intent.putExtra("is_panel", config.isPanel());
        intent.putExtra("key_is_verify_or_teenage", config.isVerifyOrTeenage());
        intent.putExtra("key_trace_id", config.getTraceId());

        // Starting an activity from a non-Activity context, such as an application context,
        // requires the new-task flag; an Activity keeps the launch in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 设置品牌名称
     *
     * @param brand 品牌名称
     */
    public void setBrand(String brand) {
        // A null or empty brand is ignored; otherwise the shared AppConfig from init is changed in
        // place, so init must have run, or getAppConfig returns null.
        if (!TextUtils.isEmpty(brand)) {
            AppConfig appConfig = AppConfigHolder.getAppConfig();
            appConfig.setBrand(brand);
        }
    }

    /**
     * 设置域名白名单
     *
     * @param domain 域名白名单
     */
    public void setDomainWhiteList(List<String> domain) {
        // There is no null check here; the delegate logs and ignores a null or empty list.
        delegate.setDomainWhiteList(domain);
    }


    /**
     * 设置地区码
     *
     * @param regionCode 地区码
     */
    public void setRegionCode(String regionCode) {
        // Same rule as setBrand, applied to the region code.
        if (!TextUtils.isEmpty(regionCode)) {
            AppConfig appConfig = AppConfigHolder.getAppConfig();
            appConfig.setRegionCode(regionCode);
        }
    }

    private WebViewManager() {
        delegate = new DefaultWebViewDelegate();
    }


    public String getTraceId(Activity activity) {
        return TraceIdUtils.getTraceId(activity);
    }
}
