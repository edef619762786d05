/*
 * Process-wide singleton that configures the shared web view stack for account pages and tracks
 * pending logins. On first creation it reads the account config and sets up the web view manager,
 * with a domain check for JS API calls and a web-log sink. It also registers the client-context,
 * token and header interceptors, fetches the domain whitelist in the background and wires the DUID
 * source for the verify SDK. After that it keeps two maps, trace id to the caller's login callback
 * and app id to the trace ids of its open login pages, and invokeCallbackFail drains both
 * together.
 */
package com.platform.usercenter.account.sdk.open.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.AppConfig;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.sdk.open.AcOpenAccountManager;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil;
import com.platform.usercenter.account.sdk.open.web.interceptor.AcOpenGetClientContextInterceptorImpl;
import com.platform.usercenter.account.sdk.open.web.interceptor.AcOpenGetTokenInterceptorImpl;
import com.platform.usercenter.account.sdk.open.web.interceptor.AcOpenHeaderInterceptorImpl;
import com.platform.usercenter.bizuws.BizUwsAgent;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.common.util.AcThreadPoolUtils;
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySensitiveInfoInterface;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.webview.WebViewRegistrar;

public class AcOpenWebViewHelper {

    private final static String TAG = AcOpenWebViewHelper.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AcOpenWebViewHelper mInstance = null;
    private Context mContext;

    /**
     * When true, the next getInstance call reapplies brand and country from the current account
     * config to WebViewManager and then clears the flag.
     */
    protected static boolean needReset = false;
    //traceid与登录回调的对应关系
    private final ConcurrentHashMap<String, AcCallback<AcApiResponse<AcAccountToken>>> loginSuccessCallbacks = new ConcurrentHashMap<>();
    //appid下拉起登录页面列表
    private final ConcurrentHashMap<String, List<String>> loginPageMap = new ConcurrentHashMap<>();

    private AcOpenWebViewHelper(Context context) {
        init(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static AcOpenWebViewHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AcOpenWebViewHelper.class) {
                if (mInstance == null) {
                    mInstance = new AcOpenWebViewHelper(context);
                }
            }
        }
        if (needReset){
            AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
            // With no config the flag is still cleared, so the reset is not retried on later
            // calls.
            if (config != null) {
                WebViewManager.getInstance().setBrand(config.getBrand());
                WebViewManager.getInstance().setRegionCode(config.getCountry());
            }
            setNeedReset(false);
        }
        return mInstance;
    }

    private void init(Context context) {
        if (context == null) {
            return;
        }
        // Keeps the application context so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        if (mContext == null) {
            return;
        }
        AcLogUtil.i_ignore(TAG, "init...");

        AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
        // Without a config the web view manager and registrar are skipped, but the interceptors,
        // whitelist fetch and verify hook below still run.
        if (config != null) {
            AppConfig appConfig = new AppConfig.Builder(mContext)
                    .setBusinessId("account")
                    .setBrand(config.getBrand())
                    .setRegionCode(config.getCountry())
                    .setIsOpenSdk(true)
                    .setEnableWebViewDebugging(AccountUrlProvider.isDebug())
                    .setJsApiInterceptor((url, headMap, urlFrom, callBack) -> {
                        // 非白名单域名的调用被拦截
                        return !AcOpenWhiteListHelper.isAvailableDomain(url);
                    }).setWebLogCallback((traceId, webLog, startTimeStamp, endTimeStamp, isFromH5) -> {
                        // Each web log becomes a chain node under its own trace id and keeps the
                        // flag that marks it as coming from H5.
                        Map<String, Object> chatMap = new HashMap<>();
                        chatMap.put("webLog", webLog);
                        chatMap.put("isFromH5", isFromH5);
                        AcChainManager.addChainNode(traceId, mContext, chatMap, startTimeStamp, endTimeStamp, "webLog", null, null, null, false);
                    })
                    .build();

            WebViewManager.getInstance().init(appConfig);
            WebViewRegistrar.init();

        }
        new BizUwsAgent.Builder(mContext, "account")
                .addJsApiInterceptor(new AcOpenGetClientContextInterceptorImpl())
                .addJsApiInterceptor(new AcOpenGetTokenInterceptorImpl())
                .addJsApiInterceptor(new AcOpenHeaderInterceptorImpl())
                .build();

        // The domain whitelist is requested on an IO thread, so init returns before it is loaded.
        AcThreadPoolUtils.runOnIoThread(() -> AcOpenWhiteListHelper.requestDomainWhiteList(mContext));

        // 多进程下打开webview需要做数据目录隔离
        String mPackageName = AcOpenAppUtil.getMyProcessName(mContext);

        // From Android P, a process other than the main one must give WebView its own data
        // directory suffix, and the suffix must be set before any WebView is created in that
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(mPackageName)
                && !mPackageName.equals(mContext.getPackageName())) {
            WebView.setDataDirectorySuffix(mPackageName);
        }

        /*
         * 初始化验签sdk
         */
        VerifySensitiveInfoInterface getDuidImpl = new VerifySensitiveInfoInterface() {
            // The DUID reported to the verify SDK is the open id stored for the host app's
            // package.
            @Override
            public String getDUID() {
                return AcOpenStorageHelper.getInstance(mContext).getOpenId(mContext.getPackageName());
            }
        };
        VerifyAgent.INSTANCE.setVerifySensitiveInfoInterface(getDuidImpl);

        // A new instance already has the current brand and country, so no reset is pending.
        setNeedReset(false);
    }

    public static void setNeedReset(boolean needReset) {
        AcOpenWebViewHelper.needReset = needReset;
    }

    /**
     * A duplicate trace id is appended again, and the list is put back into the map even when it
     * was already there.
     */
    public void addLoginPage(String appId, String traceId) {
        List<String> traceList = loginPageMap.get(appId);
        if (traceList == null) {
            traceList = new ArrayList<>();
        }
        traceList.add(traceId);
        loginPageMap.put(appId, traceList);
    }

    public void addLoginSuccessCallback(String traceId, AcCallback<AcApiResponse<AcAccountToken>> cb) {
        // The first callback registered for a trace id wins; later ones are ignored until
        // invokeCallbackFail removes it.
        loginSuccessCallbacks.putIfAbsent(traceId, cb);
    }

    /**
     * Returns the live map, so changes made by callers affect the helper's own state.
     */
    public ConcurrentHashMap<String, List<String>> getLoginPageMap() {
        return loginPageMap;
    }

    public ConcurrentHashMap<String, AcCallback<AcApiResponse<AcAccountToken>>> getLoginSuccessCallbacks() {
        return loginSuccessCallbacks;
    }

    /**
     * Appends appId and traceId to the config's URL, starting a "?" query or extending an existing
     * one with "&"; a null config or empty URL is left untouched.
     */
    public Intent getWebContainerIntent(String packageName, String traceId, WebViewConfig config, Handler mHandler, IWebViewCallback callback) {
        // The container activity is switched to AcOpenWebActivity, so pages opened here close on
        // the login-success broadcast.
        Intent intent = WebViewManager.getInstance().getWebContainerIntent(mContext, config, mHandler, callback);
        intent.setClass(mContext, AcOpenWebActivity.class);
        if (config != null && !TextUtils.isEmpty(config.getUrl())) {
            // Example: a URL of /login becomes /login?appId=p&traceId=t, and /login?x=1 becomes
            // /login?x=1&appId=p&traceId=t.
            String separator = config.getUrl().contains("?") ? "&" : "?";
            String substring = String.format("%s%s=%s&%s=%s", separator, "appId", packageName, "traceId", traceId);
            String url = config.getUrl() + substring;
            config.setUrl(url);
        }

        intent.putExtra("appId", packageName);

        String intentExtraLog = null;
        if (intent.getExtras() != null) {
            intentExtraLog = intent.getExtras().toString();
        }
        // Records a chain node whose start and end times are both the current time, with the
        // intent extras as text.
        AcChainManager.addChainNode(traceId, mContext, new HashMap<>(), System.currentTimeMillis(),
                System.currentTimeMillis(), "AcOpenAccountManager_getWebContainerIntent", null,
                null, intentExtraLog, null);
        return intent;
    }

    /**
     * 处理回调
     *
     * @param packageName appid/packageName
     * @param traceId     traceid
     * @param response    response
     */
    public void invokeCallbackFail(String packageName, String traceId, AcApiResponse<AcAccountToken> response) {
        //处理回调
        AcCallback<AcApiResponse<AcAccountToken>> cb = loginSuccessCallbacks.remove(traceId);
        // The callback is removed before it is called, so each trace id is answered at most once;
        // if there is no callback, the method returns before touching loginPageMap.
        if (cb == null) {
            AcLogUtil.e(TAG, "invoke callback but callback is null");
            return;
        }
        cb.call(response);
        //removeSuccessMapDataWithPackage
        List<String> traceList = loginPageMap.get(packageName);
        if (traceList == null) {
            AcLogUtil.e(TAG, "remove traceList but traceList = null");
            return;
        }
        // The trace id is dropped from the app's page list, and the app's entry goes away once its
        // list is empty.
        traceList.remove(traceId);
        if (traceList.isEmpty()) {
            loginPageMap.remove(packageName);
        }

    }
}
