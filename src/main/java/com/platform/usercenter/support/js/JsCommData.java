/*
 * Exposes static helpers that a web page's JavaScript bridge calls to read device, account and
 * environment data and to trigger native actions such as navigation, intents, toasts, clipboard
 * copies and SMS code capture. Most methods take a JSONObject of request fields and check the
 * required ones, throwing IllegalArgumentException when they are missing. They then either return
 * a JSONObject for the page or return nothing. Optional modules are looked up through ARouter
 * paths, and their step is skipped when navigation returns null. Two static caches, sClientContext
 * and sHeaderJson, are built once and then have their changeable fields rewritten on each call, so
 * all callers share and mutate the same objects. Asynchronous results come back through a
 * JsDataBack callback or a LiveData instead of the return value.
 */
package com.platform.usercenter.support.js;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.torlevex.usercenter.api.entity.PublicAccountEntity;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;
import com.torlevex.usercenter.api.provider.IPublicServiceProvider;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.push.IPush;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.webview.ServiceManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.ac.support.security.RsaCoder;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.AppInfoUtil;
import com.platform.usercenter.utils.PackageUtil;
import com.heytap.webpro.utils.ClipboardUtils;
import com.platform.usercenter.utils.NotificationDeviceIdUtil;
import com.platform.usercenter.webview.WebUtils;
import com.platform.usercenter.webview.WebViewJumpHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 供JS调用的方法
 */
@Keep
public class JsCommData {

    private static final String TAG = "JsCommData";
    /**
     * Built lazily on the first getClientContext call and reused for the life of the process;
     * changeable fields are overwritten on each call, so every caller receives this same instance.
     */
    private static JSONObject sClientContext;
    /**
     * Same lazy, shared pattern for the request headers returned by getHeaderJson.
     */
    private static JSONObject sHeaderJson;
    /**
     * GET and SET are the accepted values of the TYPE field in operateSp, and RESULT is the key of
     * its reply.
     */
    private static final String GET = "get";
    private static final String SET = "set";
    private static final String TYPE = "type";
    private static final String RESULT = "result";

    /**
     * Provider authority that parseRequest uses when the page gives no "uri"; DEFAULT_SUBSCRIBE is
     * the default provider method name, "0".
     */
    private static final String DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider";
    private static final String DEFAULT_SUBSCRIBE = "0";

    /**
     * 获取clientContext
     *
     * @return
     */
    public static JSONObject getClientContext(Context context) throws JSONException, IllegalArgumentException {
        // A context is required because the device identifiers below are read through it.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        // Identifiers that do not change while the process lives are filled only on the first
        // call.
        if (sClientContext == null) {
            sClientContext = new JSONObject();
            sClientContext.put("imei", UCDeviceInfoUtil.getOSIMEI(context));
            // "imei" keeps the raw value, while "imei1" is MD5-hashed on exported builds (sIsExp)
            // when it is non-empty, so one object can hold the same value both hashed and
            // unhashed.
            String imei = UCDeviceInfoUtil.getOSIMEI(context);
            if (UCRuntimeEnvironment.sIsExp && !TextUtils.isEmpty(imei)) {
                imei = MD5Util.md5Hex(imei);
            }
            sClientContext.put("imei1", imei);
            sClientContext.put("APID", OpenIDHelper.getAPID());
            sClientContext.put("GUID", OpenIDHelper.getGUID());
            sClientContext.put("AUID", OpenIDHelper.getAUID());
            sClientContext.put("DUID", OpenIDHelper.getDUID());
            sClientContext.put("OUID", OpenIDHelper.getOUID());
            sClientContext.put("model", UCDeviceInfoUtil.getModel());
            sClientContext.put("serial", UCDeviceInfoUtil.getSerialNum());
            sClientContext.put("deviceId", UCDeviceInfoUtil.getOSIMEI(context));
            sClientContext.put("mac", UCDeviceInfoUtil.getMacAddress(context));
            sClientContext.put("ColorOsVersion", UCDeviceInfoUtil.getOsVersion());
            sClientContext.put("romBuildDisplay", UCDeviceInfoUtil.getRomBuildDisplay());
            sClientContext.put("isHTExp", UCRuntimeEnvironment.sIsExp);
            sClientContext.put("packagename", context.getPackageName());
            sClientContext.put("appVersion", ApkInfoHelper.getVersionCode(context));
            sClientContext.put("openId", OpenIDHelper.getOpenIDJson(BaseApp.mContext));
        }
        // The values below are rewritten on every call because the language, region, IP address,
        // installed login packages or calling package can change while the process lives.
        sClientContext.put("fromPackageName", AppInfoUtil.getPackageName());
        sClientContext.put("language", UCDeviceInfoUtil.getLanguage());
        sClientContext.put("languageTag", UCDeviceInfoUtil.getLanguageTag());
        // When the Vip module is not found, this stays 0 and instantPlatformVersion is not
        // written, so the cached object keeps any value it got on an earlier call.
        int payApkVersionCode = 0;
        IVipJsProvider myprovider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
        if (myprovider != null) {
            payApkVersionCode = myprovider.getPayApkVersionCode(BaseApp.mContext);
            sClientContext.put("instantPlatformVersion", myprovider.instantVerson());
        }
        sClientContext.put("payApkVersionCode", payApkVersionCode);
        sClientContext.put("ip", UCDeviceInfoUtil.getIpAddress(context));
        sClientContext.put("deviceRegion", UCDeviceInfoUtil.getCurRegion());
        sClientContext.put("buzRegion", ServiceManager.getInstance().getBuzRegion());
        sClientContext.put("locale", Locale.getDefault().toString());
        sClientContext.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        // The supported login package names are stored as one serialized string, not as a JSON
        // array.
        sClientContext.put("supportLoginPackages", JsonUtils.arrayToString(Arrays.asList(PackageUtil.getSupportLoginPkgs(context))));
        return sClientContext;
    }

    /**
     * 获取指定包名已安装apk的versionCode
     *
     * @param data packageName : 包名
     * @return
     */
    public static JSONObject getAppInstalled(Context context, JSONObject data) throws JSONException, IllegalArgumentException {
        // Both arguments and a non-empty packageName are required; an absent key becomes ""
        // through optString and is rejected.
        if (context == null || data == null) {
            throw new IllegalArgumentException();
        }
        String packagename = data.optString("packageName", "");
        if (TextUtils.isEmpty(packagename)) {
            throw new IllegalArgumentException();
        }
        JSONObject jsonObject = new JSONObject();
        // The version code is looked up through the application context; the value reported for a
        // package that is not installed depends on ApkInfoHelper.
        jsonObject.put("versionCode", ApkInfoHelper.getVersionCode(context.getApplicationContext(), packagename));
        jsonObject.put("packageName", packagename);
        return jsonObject;
    }

    /**
     * 调用系统总分层接口
     *
     * @param data
     * @return
     */
    public static JSONObject getAssistantScreenResult(JSONObject data) {
        // Returns null when data or the application context is missing, or when the provider call
        // gives nothing usable.
        JSONObject result = null;
        if (data != null && BaseApp.mContext != null) {
            result = callAssistantScreen(data);
        }
        return result;
    }


    /**
     * 获取网络状态
     *
     * @return
     */
    public static JSONObject getNetworkInfo() {
        // A JSONException is only logged, so a partly filled object may be returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasConnect", NetInfoHelper.isConnectNet(BaseApp.mContext));
            jsonObject.put("networkType", WebUtils.getNetworkState(BaseApp.mContext));
        } catch (JSONException e) {
            UCLogUtil.e(e);
        }
        return jsonObject;
    }

    /**
     * 调用webview的返回事件
     *
     * @param webView
     * @param jsApiFragment
     * @param data
     */
    public static void goBack(final WebView webView, @Nullable final IJsApiFragmentInterface jsApiFragment, final JSONObject data) {
        // A hosting fragment takes priority: a WebExtActivity pops its own back stack and any
        // other activity gets a normal back press. Without a fragment, only the WebView history is
        // walked, and nothing happens when it has none.
        if (jsApiFragment != null) {
            ComponentActivity activity = jsApiFragment.getActivity();
            if (activity instanceof WebExtActivity) {
                ((WebExtActivity) activity).popBack();
            } else {
                activity.onBackPressed();
            }
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * 获取登录用户的token
     */
    @Deprecated
    public static JSONObject getToken() throws JSONException, IllegalArgumentException {
        // A missing account yields empty strings for all three fields rather than an error.
        AccountEntity accountEntity = AccountAgent.getAccountEntity(BaseApp.mContext, "");
        String ssoid = accountEntity == null ? "" : accountEntity.ssoid;
        String accountName = accountEntity == null ? "" : accountEntity.accountName;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", accountEntity == null ? "" : accountEntity.authToken);
        jsonObject.put("ssoid", ssoid);
        jsonObject.put("accountName", accountName);
        return jsonObject;
    }

    /**
     * 是否已登录，已不再使用
     *
     * @return 始终返回null
     * @throws JSONException
     */
    @Deprecated
    public static JSONObject isLogin() throws JSONException {
        return null;
    }

    /**
     * 拉起登录
     *
     * @param context
     * @throws JSONException
     * @throws IllegalArgumentException
     */
    public static void reqLogin(final Context context) throws JSONException, IllegalArgumentException {
        // Passes null for both extra arguments; the sign-in flow and its result are left to
        // AccountAgent.
        AccountAgent.reqSignInAccount(context, null, null);
    }

    /**
     * Builds request headers for the page. Business headers come from the PublicService module,
     * and open-ID headers are added on Android Q and later; all are copied into the cached object
     * only when it is first created. Later calls refresh only "X-Client-Device", so other headers
     * that change afterwards are not picked up.
     */
    public static JSONObject getHeaderJson(Context context) throws JSONException, IllegalArgumentException {
        if (sHeaderJson == null) {
            sHeaderJson = new JSONObject();
            Map<String, String> headerMap = new HashMap<>();
            IPublicServiceProvider provider = (IPublicServiceProvider) ARouter.getInstance().build("/PublicService/provider").navigation();
            if (provider != null) {
                headerMap = provider.getApkBizHeaderMap();
            }
            // On Q and later the open-ID headers are merged into headerMap and overwrite any
            // entries with the same keys.
            if (Version.hasQ()) {
                headerMap.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext));
            }
            // Entries are copied one at a time; an empty map leaves only X-Client-Device in the
            // result.
            if (headerMap != null && headerMap.size() > 0) {
                for (Iterator it = headerMap.keySet().iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    sHeaderJson.put(key, headerMap.get(key));
                }
            }

        }
        sHeaderJson.put("X-Client-Device", NotificationDeviceIdUtil.getDeviceIdByUrlEncode());
        return sHeaderJson;
    }

    /**
     * Reports the package and app code that ServiceManager currently records for the served
     * caller.
     */
    public static JSONObject getFromPkgInfo() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pkgName", ServiceManager.getInstance().getFromPkgName());
        jsonObject.put("appCode", ServiceManager.getInstance().getServingAppCode());
        return jsonObject;
    }

    /**
     * A non-empty "code" is required, but the context is not checked here.
     */
    public static void copyCode(Context context, JSONObject data) throws JSONException, IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        String code = data.optString("code", "");
        if (TextUtils.isEmpty(code)) {
            throw new IllegalArgumentException();
        }

        ClipboardUtils.copy(context, code);
    }

    /**
     * getString throws JSONException when "oapsUrl" is absent, while an empty value just returns
     * without doing anything.
     */
    public static void openOapsUrl(JSONObject data) throws JSONException {
        String oapsUrl = data.getString("oapsUrl");

        if (TextUtils.isEmpty(oapsUrl)) {
            return;
        }

        // Theme links are opened here as intents. All other oaps links are passed to the Vip
        // module, and nothing happens when that module is absent.
        if (oapsUrl.startsWith("oaps://theme")) {
            try {
                Intent intent = Intent.parseUri(oapsUrl, Intent.URI_INTENT_SCHEME);
                // Clearing the component and selector makes the parsed intent resolve only by its
                // action, data and categories, so the URI cannot point at a specific component.
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(BaseApp.mContext.getPackageManager()) != null) {
                    // Starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                    if (!(BaseApp.mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    BaseApp.mContext.startActivity(intent);
                }
            } catch (Exception e) {
                // Parse and start failures are only logged.
                UCLogUtil.e(e);
            }
        } else {
            IVipJsProvider myprovider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
            if (myprovider != null) {
                myprovider.startOaps(oapsUrl);
            }
        }
    }

    /**
     * Both "pageKey" and "extra" must be present or getString throws JSONException; only the
     * "NETWORK_SETTING" key leads to a jump, and any other key returns silently.
     */
    public static void jump2SpecialPage(Activity activity, JSONObject jsonObject) throws JSONException {
        String pageKey = jsonObject.getString("pageKey");
        String extra = jsonObject.getString("extra");

        if (!TextUtils.isEmpty(pageKey)) {
            if (pageKey.equals("NETWORK_SETTING")) {
                CommonJumpHelper.jumpToNetworkSetting(activity);
            }
        }

    }

    /**
     * Throws IllegalArgumentException when data is null or has no non-empty "tabType".
     */
    public static void homeJumpTab(JSONObject data) throws JSONException, IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        String tabType = data.optString("tabType", "");
        if (TextUtils.isEmpty(tabType)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * A missing "content" throws JSONException; the toast is shown through the application
     * context.
     */
    public static void makeToast(JSONObject jsonObject) throws JSONException {
        String content = jsonObject.getString("content");
        CustomToast.showToast(BaseApp.mContext, content);
    }

    /**
     * Collects toolbar and status-bar settings and posts them on the default EventBus, tagged with
     * webView.hashCode() so the subscriber can match the event to its own WebView. By default the
     * back icon is shown, the right and close icons are hidden, toolbarType is 0 and the other
     * strings are empty.
     */
    public static void setClientTitle(WebView webView, JSONObject data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        String title = data.optString("title", "");
        boolean isNeedBackIcon = data.optBoolean("isNeedBackIcon", true);
        boolean isNeedRightIcon = data.optBoolean("isNeedRightIcon", false);
        String nextText = data.optString("nextText", "");
        String backText = data.optString("backText", "");
        // optString without a fallback also returns "" for absent keys.
        String titleColor = data.optString("titleColor");
        String statusBar = data.optString("statusbarTint");
        String upIndicator = data.optString("homeAsUpIndicator");
        String menuColor = data.optString("menuTextColor");
        boolean isCloseIcon = data.optBoolean("isCloseIcon", false);
        String rightIconId = data.optString("rightIconID", "");
        String mBackColor = data.optString("backColor", "");
        String mTitleSize = data.optString("titleSize", "");
        String mToolBarBackColor = data.optString("toolBarBackColor", "");
        String mNextTextColor = data.optString("nextTextColor", "");
        String mRightIconColor = data.optString("rightIconColor", "");
        String mStatusBarModel = data.optString("statusBarModel", "");
        String mNaviBarColor = data.optString("navigationBarColor", "");
        String mStatusBarBackColor = data.optString("statusBarBackColor", "");
        int toolbarType    = data.optInt("toolbarType",0);
        // webView must not be null here, because its hash code identifies the target page.
        EventBus.getDefault().post(new JSClientTitleEvent(webView.hashCode(), title, isNeedBackIcon, backText, nextText, isNeedRightIcon,
                titleColor, statusBar, upIndicator, menuColor, isCloseIcon, rightIconId, mBackColor, mTitleSize, mToolBarBackColor,
                mNextTextColor, mRightIconColor, mStatusBarModel, mNaviBarColor, mStatusBarBackColor,toolbarType));
    }

    /**
     * Starts an implicit intent with a fixed action; getString requires both keys. No NEW_TASK
     * flag is added, so the caller must pass an Activity.
     */
    public static void openWebView(Activity activity, JSONObject jsonObject) throws JSONException {
        String extra_url = jsonObject.getString("extra_url");
        String extra_page_title = jsonObject.getString("extra_page_title");
        Intent intent = new Intent();
        intent.setAction("com.usercenter.action.activity.FROM_PUSH");
        intent.putExtra("extra_url", extra_url);
        intent.putExtra("extra_page_title", extra_page_title);
        activity.startActivity(intent);
    }

    /**
     * Accepts both the "eventID" and "eventId" spellings, and "eventID" wins when it is non-empty.
     * The log tag, event id and logMap are passed to WBStatisticsHelper.onCommon.
     */
    public static void statisticsDCS(Context context, JSONObject data) throws JSONException, IllegalArgumentException {
        String systemID = data.optString("systemID", "");
        String logTag = data.optString("logTag", "");
        String eventID = data.optString("eventID", "");
        if (TextUtils.isEmpty(eventID)) {
            eventID = data.optString("eventId", "");
        }
        // JsonToMap returns null when "logMap" is absent, so the helper may receive a null map.
        Map<String, String> logMap = JsonToMap(data.optJSONObject("logMap"));
        WBStatisticsHelper.onCommon(logTag, eventID, logMap);
    }

    /**
     * A non-empty "log" is required; it is written at debug level under the tag "printLog".
     */
    public static void printLog(JSONObject data) throws JSONException, IllegalArgumentException {
        if (data == null ) {
            throw new IllegalArgumentException();
        }
        String log = data.optString("log", "");
        if (TextUtils.isEmpty(log) ) {
            throw new IllegalArgumentException();
        }
        UCLogUtil.d("printLog", log);
    }

    /**
     * Builds an implicit intent from "action", bound to "pkgName" when one is given, with every
     * "extra" entry added as a string extra. For example,
     * {"action":"a.b.C","pkgName":"p","extra":{"k":1}} gives an intent for a.b.C limited to
     * package p, carrying the extra k="1".
     */
    public static void startActivity(Context context, JSONObject data) throws JSONException, IllegalArgumentException {
        String action = data.optString("action");
        String packageName = data.optString("pkgName");
        Map<String, String> extraMap = JsonToMap(data.optJSONObject("extra"));
        // A context and a non-empty action are required; data itself must be non-null because its
        // fields are read first.
        if (context == null || TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException();
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (extraMap != null && !extraMap.isEmpty()) {
            for (String key : extraMap.keySet()) {
                intent.putExtra(key, extraMap.get(key));
            }
        }
        // A non-activity context needs NEW_TASK for the same reason as in openOapsUrl.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // There is no resolveActivity check here, so an action that matches nothing reaches the
        // caller as the platform's ActivityNotFoundException.
        context.startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in, which needs no call permission; nothing happens
     * when no app handles ACTION_DIAL.
     */
    public static void dialPhoneNumber(Context context, String phoneString) throws JSONException, IllegalArgumentException {
        if (context == null || TextUtils.isEmpty(phoneString)) {
            throw new IllegalArgumentException();
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneString));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 获取推送的regid
     *
     * @throws JSONException
     * @throws IllegalArgumentException
     */
    public static JSONObject getPushRegId() throws JSONException, IllegalArgumentException {
        // regId stays empty when the push module is not registered.
        IPush helper = (IPush) ARouter.getInstance().build("/export/pushHelper").navigation();
        String regId = "";
        if (helper != null) {
            regId = helper.getRegisterID();
        }
        JSONObject result = new JSONObject();
        result.put("regId", regId);
        return result;
    }

    /**
     * Requires a context, data, a non-empty "eventID" and a "data" object; each failure throws
     * IllegalArgumentException.
     */
    public static void firebaseAnalytics(Context context, JSONObject data) throws JSONException, IllegalArgumentException {
        if (context == null || data == null) {
            throw new IllegalArgumentException();
        }
        String eventID = data.optString("eventID", "");
        JSONObject jsonObject = data.optJSONObject("data");
        if (TextUtils.isEmpty(eventID) || jsonObject == null) {
            throw new IllegalArgumentException();
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", jsonObject.toString());
    }

    /**
     * Routes "url" by "type", which defaults to "WEBVIEW". WEBVIEW and any unknown type open the
     * in-app page, BROWSER sends ACTION_VIEW to the system, and CREDIT_MARKET does nothing.
     */
    public static void openH5(Context context, JSONObject data) throws JSONException, IllegalArgumentException {
        if (context == null || data == null) {
            throw new IllegalArgumentException();
        }
        String url = data.optString("url", "");
        String type = data.optString("type", "WEBVIEW");
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException();
        }

        if (type.equals("WEBVIEW")) {
            WebViewJumpHelper.startCustomPage(context, url, null);
        } else if (type.equals("CREDIT_MARKET")) {
            // CREDIT_MARKET 类型不做处理
        } else if (type.equals("BROWSER")) {
            // Any failure to start the viewer is only logged.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        } else {
            WebViewJumpHelper.startCustomPage(context, url, null);
        }
    }

    /**
     * Waits for an SMS verification code of the given length and returns it later through
     * jsDataBack as {"code": ...}. Registration is keyed by webView.hashCode(), so each WebView
     * has at most one listener.
     */
    public static void getSmsCode(final WebView webView, JSONObject data, final JsDataBack jsDataBack) throws JSONException, IllegalArgumentException, NoLoginException {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        // 验证码长度
        int length = data.optInt("length");

        // The code length must be positive and the WebView must be present, because its hash code
        // is the request key.
        if (length <= 0 || webView == null) {
            throw new IllegalArgumentException();
        }
        // Removing any earlier listener first stops repeated calls from the same page from
        // stacking listeners.
        DeviceStatusDispatcher.getInstance(webView.getContext()).unRegitserSms(webView.hashCode());
        DeviceStatusDispatcher.getInstance(webView.getContext()).regitserSms(webView.hashCode(), length, new DeviceStatusDispatcher.DeviceSmsListener() {
            @Override
            public void onSmsRCodeReceive(int requestCode, String code) {
                // Empty codes and events for other request codes are ignored.
                if (!TextUtils.isEmpty(code) && webView.hashCode() == requestCode) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        // Unregistering before delivery makes the listener one-shot, so each
                        // getSmsCode call delivers at most one code.
                        DeviceStatusDispatcher.getInstance(webView.getContext()).unRegitserSms(webView.hashCode());
                        jsDataBack.backData(jsonObject);
                    } catch (JSONException e) {
                        jsDataBack.Exception(e);
                    }
                }
            }
        });
    }


    /**
     * The result arrives later. The LiveData gets an empty object when there is no account token,
     * or {"encryptQid": ...} otherwise. If the account module is absent, the LiveData never
     * receives a value.
     */
    public static LiveData<JSONObject> encryptQid(JSONObject data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        MutableLiveData<JSONObject> successLiveData = new MutableLiveData<>();

        IPublicAccountProvider provider = (IPublicAccountProvider) ARouter.getInstance().build("/PublicService/AccountProvider").navigation();
        if (provider != null) {
            provider.getAccountEntity(BaseApp.mContext, (PublicAccountEntity entity) -> {
                if (entity == null || TextUtils.isEmpty(entity.token)) {
                    successLiveData.postValue(new JSONObject());
                } else {
                    // For qid "42", the JSON text
                    // {"qid":"42","userToken":<token>,"deviceId":<URL-encoded id>} is built and
                    // then encrypted by RsaCoder with the embedded key string.
                    String qid = data.optString("qid");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("qid", qid);
                        jsonObject.put("userToken", entity.token);
                        jsonObject.put("deviceId", NotificationDeviceIdUtil.getDeviceIdByUrlEncode());
                        String encrytQid = RsaCoder.encryptByPublicKey(jsonObject.toString(),
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB");
                        JSONObject result = new JSONObject();
                        result.put("encryptQid", encrytQid);
                        successLiveData.postValue(result);
                    } catch (JSONException e) {
                        UCLogUtil.e(e);
                        // Failures are logged and rethrown inside the callback, so no value is
                        // posted and the exception is raised on whichever thread the provider used
                        // for the callback.
                        throw new IllegalArgumentException();
                    } catch (Exception e) {
                        UCLogUtil.e(e);
                        throw new IllegalArgumentException();
                    }
                }
            });
        }
        return successLiveData;
    }

    /**
     * Decrypts "ticketNo" with the same embedded key and returns {"ticketNo": ...}; any failure
     * while decrypting or building the reply is logged and yields null.
     */
    public static JSONObject decryptTicketNo(JSONObject data) throws JSONException, IllegalArgumentException, NoLoginException {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        String ticketNo = data.optString("ticketNo");
        String decryptticketNo = null;
        try {
            decryptticketNo = RsaCoder.decryptByPublicKey(ticketNo,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB");
            JSONObject result = new JSONObject();
            result.put("ticketNo", decryptticketNo);
            return result;
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return null;
    }

    /**
     * Reports the environment name that EnvConstantManager currently selects.
     */
    public static JSONObject getServiceEnv() throws JSONException, IllegalArgumentException {
        JSONObject result = new JSONObject();
        result.put("env", EnvConstantManager.getInstance().ENV());
        return result;
    }

    /**
     * The lint suppression relies on the explicit READ_PHONE_STATE check below.
     */
    @SuppressLint("MissingPermission")
    public static JSONObject getSimInfo(Context context) throws JSONException {
        JSONObject result = new JSONObject();
        // Below API 22 (LOLLIPOP_MR1), and also without the permission, an empty object is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
            List<SubscriptionInfo> subscriptionInfos = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            // "simInfo" is written only when at least one active subscription exists; each entry
            // holds the slot index, carrier name and number.
            if (subscriptionInfos != null && subscriptionInfos.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (SubscriptionInfo subscriptionInfo: subscriptionInfos) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("simSlotIndex", subscriptionInfo.getSimSlotIndex());
                    jsonObject.put("carrierName", subscriptionInfo.getCarrierName());
                    jsonObject.put("number", subscriptionInfo.getNumber());
                    jsonArray.put(jsonObject);
                }
                result.put("simInfo", jsonArray);
            }
            return result;
        }
        return result;
    }


    /**
     * 读写SharedPreferences，结果以RESULT为key返回
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static JSONObject operateSp(JSONObject data) throws JSONException {
        // All of "type", "key" and "valueType" must be present or getString throws, though an
        // empty valueType means "string". For example,
        // {"type":"set","key":"k","valueType":"int","value":"5"} stores the int 5 and returns
        // {"result":"5"}, and a later get with valueType "int" returns "5" as a string.
        JSONObject jsonObject = new JSONObject();
        String type = data.getString(TYPE);
        String key = data.getString("key");
        String valueType = data.getString("valueType");
        if (TextUtils.isEmpty(valueType)) {
            valueType = "string";
        }
        // Any other type returns an empty object without touching storage.
        if (GET.equals(type)) {
            String result = "int".equals(valueType) ? String.valueOf(SPreferenceCommonHelper.getInt(BaseApp.mContext, key)) : SPreferenceCommonHelper.getString(BaseApp.mContext, key);
            jsonObject.put(RESULT, result);
        } else if (SET.equals(type)) {
            String value = data.getString("value");
            if ("int".equals(valueType)) {
                // A non-numeric value throws NumberFormatException, and nothing is stored.
                SPreferenceCommonHelper.setInt(BaseApp.mContext, key, Integer.parseInt(value));
            } else {
                SPreferenceCommonHelper.setString(BaseApp.mContext, key, value);
            }
            jsonObject.put(RESULT, value);
        }
        return jsonObject;
    }

    /**
     * 获取本次请求的响应结果
     *
     * @param data action = 0 默认
     * @return
     */
    private static JSONObject parseRequest(JSONObject data) {
        // Fills in defaults for the action and uri and passes "data" on as a string, which is ""
        // when absent.
        if (data == null) {
            return null;
        }
        JSONObject result = null;
        String action = data.optString("action", DEFAULT_SUBSCRIBE);
        String uri = data.optString("uri", DEFAULT_URI);
        String sData = data.optString("data");
        result = callAssistantScreenWithParam(uri, action, sData);
        return result;
    }


    /**
     * @param uri    目标APP的uri
     * @param action 客户端动作
     * @param data   传给目标的数据
     * @return
     */
    private static JSONObject callAssistantScreenWithParam(String uri, String action, String data) {
        // Calls ContentResolver.call on the uri with action as the method name and data in a
        // bundle under "data", then reads the reply text under "response" and parses it as JSON.
        if (BaseApp.mContext == null) {
            return null;
        }

        ContentResolver resolver = BaseApp.mContext.getContentResolver();

        // uri
        Uri contentUri = Uri.parse(uri);

        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        Bundle response = null;
        UCLogUtil.d(TAG, "action= " + action);
        UCLogUtil.d(TAG, "uri= " + uri);
        UCLogUtil.d(TAG, "data= " + data);
        try {
            // Any failure, such as an unknown authority, is logged and treated like an empty
            // reply, so the page gets null.
            response = resolver.call(contentUri, action, null, bundle);
        } catch (Exception e) {
            UCLogUtil.d(TAG, "" + e.getMessage());
        }
        if (response == null) {
            UCLogUtil.d(TAG, "Bundle result = null");
            return null;
        }
        String content = response.getString("response");
        UCLogUtil.d(TAG, "response= " + content);
        return parseResponse(content);
    }

    /**
     * 直接调用系统接口，获取结果
     *
     * @param data
     * @return
     */
    private static JSONObject callAssistantScreen(JSONObject data) {
        // Null data yields null through parseRequest.
        JSONObject result = null;
        result = parseRequest(data);
        return result;
    }

    /**
     * 解析返回结果
     *
     * @param data
     * @return
     */
    private static JSONObject parseResponse(String data) {
        // Empty reply text yields null, and malformed JSON is logged and also yields null.
        JSONObject result = null;
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        try {
            result = new JSONObject(data);
        } catch (JSONException e) {
            UCLogUtil.e(e);
        }
        return result;
    }


    /**
     * Checked exception that carries a message; getSmsCode and decryptTicketNo declare it in their
     * throws clauses.
     */
    public static class NoLoginException extends Exception {
        public NoLoginException(String msg) {
            super(msg);
        }
    }

    public static class NoPermissionException extends Exception {
        public NoPermissionException(String msg) {
            super(msg);
        }
    }

    /**
     * Callback for results delivered after the method has returned, as in getSmsCode: backData on
     * success and Exception on a JSON failure.
     */
    public interface JsDataBack {
        void backData(JSONObject data);

        void Exception(Exception e);
    }

    /**
     * Flattens one level, turning every value into its optString form, so nested objects become
     * their JSON text and numbers become strings. Null input gives null, not an empty map. For
     * example, {"a":1,"b":{"c":2}} becomes a="1" and b="{"c":2}".
     */
    public static Map<String,String> JsonToMap(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Map<String,String> map = new HashMap<>();
        Iterator<String> i = json.keys();
        while (i.hasNext()){
            String key = i.next();
            map.put(key,json.optString(key));
        }
        return map;
    }

}
