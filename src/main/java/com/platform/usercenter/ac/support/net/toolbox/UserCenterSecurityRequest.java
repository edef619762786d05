/*
 * Builds the HTTP header sets for user-center requests and provides an abstract request base that
 * attaches them. buildHttpHeader gathers device, app, locale, account and security values from
 * several global helpers into one map. That map includes three slash-joined descriptor strings and
 * a Base64 multi-user JSON made by the create methods. Each call to buildRequestHeader rebuilds
 * the map and stores it in the shared static header field before returning it. buildHtml5Header is
 * a separate path that merges the V1 and V2 helper headers.
 */
package com.platform.usercenter.ac.support.net.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.mvvm.interceptor.UCApkBizHeader;
import com.platform.usercenter.ac.open.OpenClient;
import com.platform.usercenter.ac.support.network.UCURLProvider;
import com.platform.usercenter.ac.support.network.header.HeaderManager;
import com.platform.usercenter.ac.utils.DensityUtil;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.network.header.DeviceSecurityHeader;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.algorithm.Base64Helper;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.MultiUserUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserCenterSecurityRequest extends SecurityRequest {
    public static final String HEADER_X_TOKEN = "X-Token";

    public static final String HEADER_BETA_ENVIRONMENT = "betaEnv";

    protected static final String TYPE_UTF8_CHARSET = "charset=UTF-8";

    private static final int TIMEOUT_MILLS = 1000 * 30;

    private static final String HEAD_MASK_REGION = "maskRegion";

    /**
     * Shared by all instances and replaced, not merged, each time buildRequestHeader runs, so code
     * reading it directly sees whatever the latest request built.
     */
    public static Map<String, String> header = Maps.newHashMap();

    /**
     * For callers that give no tag; like every request here, it is not cached.
     */
    public UserCenterSecurityRequest(String url, Response.IResponseListener<String> mListener) {
        this(url, null, mListener);
    }

    // for html5 request
    public static Map<String, String> buildHtml5Header() {
        // V2 entries are merged over V1, so on a shared key the V2 value wins; when Version.hasQ()
        // is true the open-ID entries are added last and override both.
        UCApkBizHeader header = new UCApkBizHeader();
        Map<String, String> map = UCHeaderHelperV1.buildHeader(BaseApp.mContext, header);
        Map<String, String> map2 = UCHeaderHelperV2.buildHeader(BaseApp.mContext, header);
        map.putAll(map2);
        if (Version.hasQ()) {
            Map<String, String> maps = OpenIDHelper.getOpenIdHeader(BaseApp.mContext);
            map.putAll(maps);
        }
        return map;
    }

    public static Map<String, String> buildHttpHeader() {
        Map<String, String> map = Maps.newHashMap();
        // Ext-Mobile is built with showDeviceInfo false, so its serial and MAC fields are empty,
        // e.g. "//<deviceId>/1/<region>" when sIsExp is not set.
        map.put("Ext-System", createExtSystem(BaseApp.mContext));
        map.put("Ext-App", createExtApp(BaseApp.mContext));
        map.put("Ext-Mobile", createExtMobile(false, BaseApp.mContext));

        map.put("accept-language", UCDeviceInfoUtil.getLanguageTag());

        map.put("X-From-HT", "true");
        map.put("X-Client-package", BaseApp.mContext.getPackageName());
        map.put("X-Client-Country", OpenClient.get().getOpen().getCurRegion());
        map.put("X-Client-Device", getDeviceIdByUrlEncode());
        map.put("X-Client-Locale", Locale.getDefault().toString());
        map.put("X-Client-Timezone", Calendar.getInstance().getTimeZone().getID());
        map.put("X-Client-Registerid", HeaderManager.getRegisterID());
        map.put("X-Client-HTOSVersion", String.valueOf(UCRuntimeEnvironment.mRomVersionCode));
        map.put("X-BusinessSystem", OpenClient.get().getOpen().getCurBrand());
        map.put("Ext-Instant-Version", HeaderManager.getInstantVersion());
        map.put("X-Security", DeviceSecurityHeader.getDeviceSecurityHeader(BaseApp.mContext));
        map.put("X-System", createXSystem(BaseApp.mContext));
        // The account core provider is found through its ARouter path and cast directly; X-Token
        // is added only when the secondary token is non-empty, so an empty value is never sent.
        String secondaryToken = ((IAccountCoreProvider) (ARouter.getInstance().build("/account_core/account_base_main").navigation())).getSecondaryToken(BaseApp.mContext);
        if (!TextUtils.isEmpty(secondaryToken)) {
            map.put(HEADER_X_TOKEN, secondaryToken);
        }
        // 设备信息
        try {
            // Screen width and height go under the short keys wd and ht, and the JSON text is
            // Base64-encoded into X-Device; a JSONException is swallowed, which only leaves
            // X-Device unset.
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("wd", DensityUtil.getScreenWidth(BaseApp.mContext));
            deviceInfo.put("ht", DensityUtil.getScreenHeight(BaseApp.mContext));
            map.put("X-Device", Base64Helper.base64Encode(deviceInfo.toString()));
        } catch (JSONException e) {
        }
        // 协议版本 3.0
        map.put("X-Protocol-Version", "3.0");
        // 加密状态
        if (!UCURLProvider.ENCRYPTION_STATUS) {
            OpenIDHelper.getOpenIdHeader(BaseApp.mContext);
            // 唯一设备ID
            if (!TextUtils.isEmpty(OpenIDHelper.getGUID())) {
                map.put("X-Client-GUID", OpenIDHelper.getGUID());
            }
            // 唯一设备ImeI
            if (!TextUtils.isEmpty(UCDeviceInfoUtil.getOSIMEI(BaseApp.mContext))) {
                map.put("imei", UCDeviceInfoUtil.getOSIMEI(BaseApp.mContext));
            }
            // 接收 json 数据格式
            map.put(Headers.HEAD_KEY_ACCEPT, "application/json");
        }
        // Sent as the text "true" or "false".
        boolean betaEnv = UCDeviceInfoUtil.checkBetaEnv(BaseApp.mContext);
        map.put(HEADER_BETA_ENVIRONMENT, String.valueOf(betaEnv));

        return map;
    }

    /**
     * Replaces the static header with a fresh map rather than updating it, so values such as
     * timezone or token reflect the moment of the latest call.
     */
    private static void buildRequestHeaderExt() {

        header = buildHttpHeader();
    }

    /**
     * Joins secret key, app version and package name from GlobalReqPackageManager with "/", e.g.
     * "a/b/c".
     */
    public static String createExtApp(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(GlobalReqPackageManager.getInstance().getSecreKey()).append("/")
                .append(GlobalReqPackageManager.getInstance().getAppVersion()).append("/")
                .append(GlobalReqPackageManager.getInstance().getPackageName());
        return builder.toString();
    }

    /**
     * Five "/"-separated fields: serial number, MAC, device ID, "0" when
     * UCRuntimeEnvironment.sIsExp is set and "1" otherwise, then the current region; serial and
     * MAC become empty strings when showDeviceInfo is false, keeping field positions fixed.
     */
    public static String createExtMobile(boolean showDeviceInfo, Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(showDeviceInfo ? DeviceContext.getInstance(context).getSerNum() : "").append("/")
                .append(showDeviceInfo ? DeviceContext.getInstance(context).getMac() : "").append("/")
                .append(getDeviceIdByUrlEncode()).append("/")
                .append(UCRuntimeEnvironment.sIsExp ? "0" : "1").append("/")
                .append(OpenClient.get().getOpen().getCurRegion());
        return builder.toString();
    }

    /**
     * Seven fields each followed by "/", so the result ends with a slash: model, OS release,
     * network type ID, manufacturer, OS version, operators and app version code; with sIsExp set
     * the network type and manufacturer are empty, giving "model/release///osVer/op/code/".
     */
    public static String createExtSystem(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(DeviceContext.getInstance(context).getModel()).append("/")
                .append(DeviceContext.getInstance(context).getOsVerRelease()).append("/")
                .append(UCRuntimeEnvironment.sIsExp ? "" : NetInfoHelper.getNetTypeId(context)).append("/")
                .append(UCRuntimeEnvironment.sIsExp ? "" : UCDeviceInfoUtil.getManufacture()).append("/")
                .append(UCDeviceInfoUtil.getOsVersion()).append("/")
                .append(UCDeviceInfoUtil.getOperators(context)).append("/")
                .append(ApkInfoHelper.getVersionCode(context)).append("/");
        return builder.toString();
    }

    public static String createExtUser(Context context) {
        return DeviceContext.getInstance(context).getOsImei();
    }

    /**
     * Packs user ID, user serial number and user type under keys uid, usn and utype into JSON,
     * then Base64-encodes its UTF-8 bytes with NO_WRAP so the value has no line breaks and fits on
     * a single header line.
     */
    public static String createXSystem(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(MultiUserUtil.getUserId()));
        map.put("usn", String.valueOf(MultiUserUtil.getSerialNumberForUser(context)));
        map.put("utype", MultiUserUtil.getUserType(context));
        String json = new Gson().toJson(map);
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }


    /**
     * The device ID comes from the account core provider found through the same ARouter path used
     * for the secondary token.
     */
    private static String getDeviceIdByUrlEncode() {
        return ((IAccountCoreProvider) (ARouter.getInstance().build("/account_core/account_base_main").navigation())).getDeviceId();
    }

    @Override
    Map<String, String> buildRequestHeader() {
        // Rebuilds on every call so each request carries current values; the returned map is the
        // same object now held in the static header field.
        buildRequestHeaderExt();
        return header;
    }

    /**
     * Turns off response caching for every request of this type; the tag goes unchanged to
     * SecurityRequest.
     */
    public UserCenterSecurityRequest(String url, String tag, Response.IResponseListener<String> mListener) {
        super(url, tag, mListener);
        setShouldCache(false);
    }

}
