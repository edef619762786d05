/*
 * Shared string constants for the library: a loading action, a log tag, get/set/type/result keys
 * and, in Method, a set of method names. It also provides a SHA-256 salt that is loaded lazily
 * from UwsSpHelper storage.
 */
package com.platform.usercenter.uws.data;

import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.uws.util.UwsSpHelper;

/**
 * uws库常量
 */
public class UwsConstant {

    public static final String PRODUCT_VIP = "vip";

    public static String UC_LOADING_ACTION = "com.usercenter.action.activity.web_loading";

    public static String TAG = "uws";

    public static String GET = "get";

    public static String SET = "set";

    public static String TYPE = "type";

    public static String RESULT = "result";

    public static String SHA256_KEY_SUFFIX = "_s";

    /**
     * Empty means not yet loaded; once a non-empty value is read, it stays cached for the life of
     * the process.
     */
    private static String SHA256_SALT = "";


    /**
     * While the cache is empty, every call reads UwsSpHelper again, so a salt stored later through
     * UwsAgent.setSha256Salt is picked up. Once a non-empty salt is cached, values stored
     * afterwards are not reread here.
     */
    public static String getSha256Salt() {
        if (StringUtil.isEmpty(SHA256_SALT)) {
            SHA256_SALT = UwsSpHelper.getInstance().getSha256Salt();
        }
        return SHA256_SALT;
    }

    /**
     * Values do not always match the constant names: OPEN_ACTIVITY is "startActivity", STATISTICS
     * is "statisticsDCS" and START_SMS_CODE is "onStartSmsCode", so compare against the value.
     */
    public static class Method {

        public static final String LAUNCH_ACTIVITY = "launchActivity";
        public static final String OPERATE_CLIPBOARD = "operateClipboard";
        public static final String OPEN_ACTIVITY = "startActivity";
        public static final String SET_CLIENT_TITLE = "setClientTitle";
        public static final String GET_START_TIME = "getStartTime";
        public static final String REFRESH = "refresh";
        public static final String OPEN_WEBVIEW = "openWebView";
        public static final String COPY_CODE = "copyCode";
        public static final String OPEN_OAPS_URL = "openOapsUrl";
        public static final String MAKE_TOAST = "makeToast";
        public static final String IS_LOGIN = "isLogin";
        public static final String GET_TOKEN = "getToken";
        public static final String STATISTICS = "statisticsDCS";
        public static final String JS_LOG = "printLog";
        public static final String ON_DOM_LOAD_FINISH = "onDomLoadFinish";
        public static final String GET_CLIENT_CONTEXT = "getClientContext";
        public static final String ON_FINISH = "onFinish";
        public static final String GET_HEADER_JSON = "getHeaderJson";
        public static final String GO_BACK = "goBack";
        public static final String MANAGE_PERMISSION = "managePermission";
        public static final String SHOW_DIALOG = "showDialog";
        public static final String IS_PACKAGE_INSTALLED = "isPackageInstalled";
        public static final String GET_NETWORK_INFO = "getNetworkInfo";
        public static final String GET_VISIBLE_INFO = "getVisibleInfo";
        public static final String SHOW_LOGIN = "showLogin";
        public static final String OPERATE_SP = "operateSp";
        public static final String START_SMS_CODE = "onStartSmsCode";
        public static final String GET_CACHE_DATA = "getCacheData";
        public static final String OPEN_NEW_WEB_VIEW = "openNewWebView";
    }
}
