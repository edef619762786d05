/*
 * Exposes @JavascriptInterface methods to pages shown in a UwsCheckWebView, giving them device
 * facts, account state, navigation, toasts and statistics reporting. The constructor registers
 * native method classes with NativeMethodInjectHelper, which callCommonMethod later relies on when
 * it routes JSON messages through JsCallJava. Most methods first require the WebView to report an
 * allowed domain. Methods that return identifiers or tokens instead read the current URL on the UI
 * thread through getWebViewUrl and check it with JSSecurityChecker. Login requests go to the
 * Handler supplied by the host, which must handle MSG_WHAT_REQ_LOGIN.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.js.RechargeNativeMethod;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.webview.JSSecurityChecker;
import com.platform.usercenter.support.webview.ServiceManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.AppInfoUtil;
import com.platform.usercenter.utils.WebTextUtils;
import com.platform.usercenter.uws.view.UwsCheckWebView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSNewInterface {

    public static final String TAG = "JSNewInterface";

    public static final String MSG_KEY_NEXT_PAGE_URL = "msg_key_next_page_url";
    public static final int    MSG_WHAT_JUMP_NEXT_PAGE = 1;
    public static final int    MSG_WHAT_REQ_LOGIN      = 3;

    /**
     * Set only by the constructor and read by getSourceType, which reports 0 when it is true and 1
     * otherwise.
     */
    private boolean mIsFromPush = false;

    private Activity             mWebActivity;
    private UwsCheckWebView mWebView;
    /**
     * Supplied by the host. It receives the debounced MSG_WHAT_REQ_LOGIN and is also handed to
     * JsCallJava for generic calls.
     */
    private Handler              mHandler;
    /**
     * Filled lazily by getImei. An empty value is treated as missing, so the device is queried
     * again on the next call.
     */
    private String               mImei;

    private static final String NATIVE_KEY_API  = "api";
    private static final String NATIVE_KEY_TYPE = "type";

    private static final String NATIVE_TYPE_TOOL                   = "tool";
    private static final String NATIVE_TOOL_GET_VERSION_AND_PLATFORM =
            "tool_get_version_and_platform";

    /**
     * Dispatch table for callNativeApi. Only api "tool" with type "tool_get_version_and_platform"
     * is recognised, and every other pair, including null keys, yields null.
     */
    private String getNativeMethod(String api, String type) {
        if (TextUtils.equals(api, NATIVE_TYPE_TOOL)) {
            if (TextUtils.equals(type, NATIVE_TOOL_GET_VERSION_AND_PLATFORM)) {
                return getVersionAndPlatform();
            }
        }
        return null;
    }

    /**
     * Produces a string such as {"versioncode":N,"platform":"usercenter"}, where N is the app's
     * version code. A JSONException is logged and null is returned.
     */
    private String getVersionAndPlatform() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("versioncode",
                    ApkInfoHelper.getVersionCode(BaseApp.mContext));
            jsonObject.put("platform",
                    "usercenter");
            return jsonObject.toString();
        } catch (JSONException e) {
            UCLogUtil.e(e);
        }
        return null;
    }

    /**
     * JavascriptInterface methods run on a bridge thread, but WebView.getUrl must run on the UI
     * thread. The read is wrapped in a FutureTask posted there, and the caller blocks on get until
     * it finishes. Any failure, including interruption, is logged and gives null, and that null
     * then goes to the domain check.
     */
    private String getWebViewUrl() {
        FutureTask<String> task = new FutureTask<>(mWebView::getUrl);
        mWebActivity.runOnUiThread(task);
        try {
            return task.get();
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return null;
    }

    /**
     * Registration happens here, so every new instance triggers another inject on the shared
     * helper.
     */
    public JSNewInterface(final Activity webActivity, final UwsCheckWebView webView,
                          Handler handler, boolean isfromPush) {
        mWebActivity = webActivity;
        mWebView = webView;
        mHandler = handler;
        mIsFromPush = isfromPush;

        injectJsMethod();
    }

    /**
     * Registers JSCommondMethod first and then each named class, loading each class by name so
     * that a missing one is only logged. If the recharge class cannot be found by name, the
     * directly referenced RechargeNativeMethod is registered in its place. inject runs last so
     * that every clazz call before it is included.
     */
    private void injectJsMethod() {
        NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
        String[] nativeClazzNames = {"com.platform.usercenter.support.js.LoanMarketNativeMethod",
                "com.platform.usercenter.support.js.RechargeNativeMethod", Data2JSMethod.class.getName()};
        for (String clazzName : nativeClazzNames) {
            Class jsNativeClazz = null;
            try {
                jsNativeClazz = Class.forName(clazzName);
                NativeMethodInjectHelper.getInstance().clazz(jsNativeClazz);
            } catch (ClassNotFoundException e) {
                UCLogUtil.e(e);
                UCLogUtil.e("JSInterface", e.getMessage());
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains
                        ("com.platform.usercenter.support.js.RechargeNativeMethod")) {
                    NativeMethodInjectHelper.getInstance().clazz(RechargeNativeMethod.class);
                }
            }
        }

        NativeMethodInjectHelper.getInstance().inject();
    }

    /**
     * Rechecks the domain because it runs later on the UI thread. The title is parsed as HTML, so
     * any markup is interpreted before setTitle receives it.
     */
    private void setWebTitle(final String title) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            UCLogUtil.e("setWebTitle = " + title);
            mWebActivity.setTitle(Html.fromHtml(title));
        }
    }

    /**
     * Generic entry point for JSON-encoded calls. The message is posted to the WebView so the
     * current URL is read on its thread and checked against the whitelist. Only then does
     * JsCallJava run on a worker executor with the WebView and handler, which keeps the call
     * itself off the UI thread.
     */
    @JavascriptInterface
    public void callCommonMethod(final String msg) {
        UCLogUtil.d("callCommonMethod: enter " + mWebView.isAvailableDomain());
        if (mWebView != null && mWebView.isAvailableDomain()) {
            UCLogUtil.d("callCommonMethod: " + msg);
            mWebView.post(() -> {
                //  验证js api调用白名单
                if (!JSSecurityChecker.getInstance().isAvailableDomain(mWebView.getUrl())) {
                    return ;
                }
                BackgroundExecutor.getWorkExecutor().execute(()-> JsCallJava.newInstance().call(mWebView, mHandler, msg));
            });
        }
    }

    /**
     * Missing api or type keys become null and fall through to a null result. Example:
     * {"api":"tool","type":"tool_get_version_and_platform"} returns the JSON built by
     * getVersionAndPlatform. Malformed JSON is logged and yields null, and so does a disallowed
     * domain.
     */
    @JavascriptInterface
    public String callNativeApi(String additionalData) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            try {
                JSONObject object = new JSONObject(additionalData);
                String api, type = null ;
                api = object.has(NATIVE_KEY_API) ? object.getString(NATIVE_KEY_API) : null ;
                type = object.has(NATIVE_KEY_TYPE) ? object.getString(NATIVE_KEY_TYPE) : null ;
                return getNativeMethod(api, type);
            } catch (JSONException e) {
                UCLogUtil.e(TAG, e);
            }
            return null;
        }
        return null;
    }

    @JavascriptInterface
    public void clipboardText(String errInfo) {
        WebTextUtils.checkPswIsLegal(errInfo);
    }

    @JavascriptInterface
    public void closePage() {
        if (mWebView != null && mWebView.isAvailableDomain()) {

            if (mWebActivity != null && !mWebActivity.isFinishing()) {
                mWebActivity.finish();
            }
        }

    }

    /**
     * Removing any pending login message before sending a new one 100 ms later collapses repeated
     * requests. Two calls 50 ms apart produce a single MSG_WHAT_REQ_LOGIN, delivered 100 ms after
     * the second call.
     */
    @JavascriptInterface
    public void doStartLogin(String loginInfo) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            mHandler.removeMessages(MSG_WHAT_REQ_LOGIN);
            Message msg = mHandler.obtainMessage(MSG_WHAT_REQ_LOGIN);
            mHandler.sendMessageDelayed(msg, 100);
        }
    }

    @JavascriptInterface
    public String getClientCountry() {
        return Locale.getDefault().getCountry();
    }

    @JavascriptInterface
    public String getClientLanguage() {
        // Joins the language and its tag with a slash. No domain check applies to this method or
        // to getClientCountry.
        return UCDeviceInfoUtil.getLanguage() + "/" +
                UCDeviceInfoUtil.getLanguageTag();
    }

    /**
     * Answers one of five fixed keys, and any other key, including null, returns null.
     */
    @JavascriptInterface
    public String getDeviceInfo(String key) {
        if (TextUtils.equals("deviceRegion", key)) {
            return UCDeviceInfoUtil.getCurRegion();
        } else if (TextUtils.equals("buzRegion", key)) {
            return ServiceManager.getInstance().getBuzRegion();
        } else if (TextUtils.equals("locale", key)) {
            return Locale.getDefault().toString();
        } else if (TextUtils.equals("timeZone", key)) {
            return Calendar.getInstance().getTimeZone().getID();
        } else if (TextUtils.equals("language", key)) {
            return UCDeviceInfoUtil.getLanguageTag();
        }
        return null;
    }

    @JavascriptInterface
    public String getImei() {
        // Uses the URL check through getWebViewUrl rather than isAvailableDomain. The identifier
        // is cached in mImei, so later calls skip the device query.
        if (mWebView != null) {
            //  验证js api调用白名单
            if (!JSSecurityChecker.getInstance().isAvailableDomain(getWebViewUrl())) {
                return null;
            }
            if (TextUtils.isEmpty(mImei)) {
                mImei = UCDeviceInfoUtil.getOSIMEI(BaseApp.mContext);
            }
            return mImei;
        }
        return null;
    }

    @JavascriptInterface
    public String getInstantPlatformVersion() {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // Resolves the provider through ARouter. An empty string means no provider is
            // available, while null means the domain was not allowed.
            IVipJsProvider jsProvider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
            if (jsProvider == null) {
                return "";
            }else {
                return jsProvider.instantVerson();
            }
        }
        return null;
    }

    @JavascriptInterface
    public String getLoginInfo() {
        if (mWebView != null) {
            //  验证js api调用白名单
            if (!JSSecurityChecker.getInstance().isAvailableDomain(getWebViewUrl())) {
                return null;
            }
            AccountEntity entity = AccountAgent.getAccountEntity(BaseApp.mContext, "");
            // With no account entity or an empty auth token, getWebNeedLoginParam receives null;
            // otherwise it receives the token. WebTextUtils decides the format of the returned
            // string.
            if (entity == null || TextUtils.isEmpty(entity.authToken)) {
                return WebTextUtils.getWebNeedLoginParam(null);
            }
            return WebTextUtils.getWebNeedLoginParam(entity.authToken);
        }
        return null;
    }

    @JavascriptInterface
    public String getNetworkType() {
        return WebUtils.getNetworkState(mWebActivity);
    }

    @JavascriptInterface
    public int getSourceType() {
        // Example: a page opened from a push (mIsFromPush true) gets 0, and any other entry gets
        // 1.
        int source = 1;
        if (mIsFromPush) {
            source = 0;
        }
        return source;
    }

    @JavascriptInterface
    @Deprecated
    public String getToken() {
        if (mWebView != null) {
            //  验证js api调用白名单
            if (!JSSecurityChecker.getInstance().isAvailableDomain(getWebViewUrl())) {
                return null;
            }
            return AccountAgent.getToken(BaseApp.mContext, "");
        }
        return null;
    }

    @JavascriptInterface
    public boolean hasConnectNet() {
        return NetInfoHelper.isConnectNet(mWebActivity);
    }

    @JavascriptInterface
    public String isCreditMarketLocatePermissionGranted() {
        if (mWebView != null && mWebView.isAvailableDomain()) {

            boolean result;
            // A result of 0 is PackageManager.PERMISSION_GRANTED. The answer goes back as the
            // string "TRUE" or "FALSE", and null is returned for a disallowed domain.
            result = (ContextCompat.checkSelfPermission(mWebView.getContext(),
                    "android.permission.ACCESS_COARSE_LOCATION") == 0);

            UCLogUtil.i("isCreditMarketLocatePermissionGranted = " + result);
            return result ? "TRUE" : "FALSE";
        }
        return null;
    }

    @JavascriptInterface
    public String isInstalled(String packageName) {
        // Answers with the strings "TRUE" or "FALSE" rather than a boolean. It returns null when
        // the WebView is missing or the current URL fails the whitelist.
        if (mWebView == null || !JSSecurityChecker.getInstance().isAvailableDomain(getWebViewUrl())) {
            return null;
        }
        UCLogUtil.e("is installed -> " + packageName);
        return ApkInfoHelper.appExistByPkgName(BaseApp.mContext, packageName) ? "TRUE" : "FALSE";
    }

    @JavascriptInterface
    @Deprecated
    public String isLogin() {
        if (mWebView != null && JSSecurityChecker.getInstance().isAvailableDomain(getWebViewUrl())) {
            // getToken repeats the URL check, so a successful answer costs two UI-thread round
            // trips. An empty or null token gives "false".
            return !TextUtils.isEmpty(getToken()) ? "true" : "false";
        }
        return null;
    }

    @JavascriptInterface
    public void jump2Kefu(String data) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            CommonJumpHelper.jump2Kefu(mWebActivity, data);
        }
    }

    @JavascriptInterface
    public void jump2NetSettings() {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            CommonJumpHelper.jumpToNetworkSetting(mWebActivity);
        }
    }

    @JavascriptInterface
    public void makeToast(String msg) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            CustomToast.showToast(mWebActivity, msg);
        }
    }

    @JavascriptInterface
    @Deprecated
    public void openActivity(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        // Theme URLs are parsed as intent URIs. Clearing the component and selector leaves only
        // implicit resolution, and resolveActivity skips the launch when nothing matches. Parse
        // and launch errors are logged.
        if (url.startsWith("oaps://theme")) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(BaseApp.mContext.getPackageManager()) != null) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(BaseApp.mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    BaseApp.mContext.startActivity(intent);
                }
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        } else {
            // Any other URL is handed to the provider, and the request is dropped when no provider
            // is registered.
            IVipJsProvider jsProvider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
            if (jsProvider != null) {
                jsProvider.startOaps(url);
            }
        }
    }

    @JavascriptInterface
    public void openWebView(final String title, final String url, String modeType) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // Launches by action alone, passing the URL and title as extras for the receiving
            // screen.
            Intent lIntent = new Intent();
            lIntent.setAction("com.usercenter.action.activity.FROM_PUSH");
            lIntent.putExtra("extra_url", url);
            lIntent.putExtra("extra_page_title", title);
            mWebActivity.startActivity(lIntent);
        }
    }

    /**
     * Same debounced login request as doStartLogin, so calls to either method cancel each other's
     * pending message.
     */
    @JavascriptInterface
    public void reqLogin() {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            mHandler.removeMessages(MSG_WHAT_REQ_LOGIN);
            Message msg = mHandler.obtainMessage(MSG_WHAT_REQ_LOGIN);
            mHandler.sendMessageDelayed(msg, 100);
        }
    }

    @JavascriptInterface
    public void setClientTitle(final String title) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // setTitle touches the window and must run on the UI thread, while this method is
            // called from the bridge thread.
            mWebActivity.runOnUiThread(() -> {
                UCLogUtil.e("setClientTitle = " + title);
                setWebTitle(title);
            });
        }
    }

    @JavascriptInterface
    public void statisticsClickEvent(final String singleId, final String sourcesId) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // Empty ids are left out of the map, while reqpkg is always added. Any Throwable from
            // the statistics call is caught, so it never propagates back to the page.
            HashMap<String, String> DC_Map = Maps.newHashMap();
            if (!TextUtils.isEmpty(singleId)) {
                DC_Map.put("singleId", singleId);
            }
            if (!TextUtils.isEmpty(sourcesId)) {
                DC_Map.put("sourceId", sourcesId);
            }
            DC_Map.put("reqpkg", AppInfoUtil.getPackageName());
            try {
                NearMeStatistics.onKVEvent(
                        mWebView.getContext(),
                        "80002",
                        DC_Map);
            } catch (Throwable t) {
                UCLogUtil.e(TAG, "NearMeStatistics is error");
            }
        }
    }

    @JavascriptInterface
    public void statisticsWebEvent(final String eventId, final String singleId, final String sourcesId, final String extra) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // An empty eventId records nothing. Otherwise the same map rules as in
            // statisticsClickEvent apply, plus an optional extra entry, and the page-supplied
            // eventId is used as the event name.
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            HashMap<String, String> StatisticsData_Map = Maps.newHashMap();
            if (!TextUtils.isEmpty(singleId)) {
                StatisticsData_Map.put("singleId", singleId);
            }
            if (!TextUtils.isEmpty(sourcesId)) {
                StatisticsData_Map.put("sourceId", sourcesId);
            }
            if (!TextUtils.isEmpty(extra)) {
                StatisticsData_Map.put("extra", extra);
            }
            StatisticsData_Map.put("reqpkg", AppInfoUtil.getPackageName());
            try {
                NearMeStatistics.onKVEvent(
                        mWebView.getContext(),
                        eventId,
                        StatisticsData_Map);
            } catch (Throwable t) {
                UCLogUtil.e(TAG, "NearMeStatistics is error");
            }
        }
    }
}
