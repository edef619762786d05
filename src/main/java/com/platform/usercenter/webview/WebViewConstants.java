/*
 * Holds the string and int keys shared by the web view screens: route paths, intent actions and
 * extras, request and result codes, JavaScript snippets and package names. Several public values
 * are filled during class initialization by calls into UCCommonXor8Provider, so the first access
 * to any member of the class runs those calls, and a failure in them surfaces at that first
 * access. isGreen and isActionFlavor compare the running app's package name against a provider
 * value to decide which action strings apply.
 */
package com.platform.usercenter.webview;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * @Description 常量
 *
 */
public class WebViewConstants {
    /**
     * 路由分组
     */
    public static final String GROUP = "/webloading";

    /**
     * Resolves to "/webloading/innerbrowser", the path WebViewJumpHelper builds its ARouter
     * postcards with; ARouter takes the first segment, here the value of GROUP, as the route group
     * by default.
     */
    public static final String PATH_LOADING = GROUP + "/" + "innerbrowser";

    /**
     * 默认导航页面
     */
    public static final String ACTIVITY_OPEN_INTERFACE = "com.usercenter.action.activity.open.interface";

    /**
     * 默认导航页面
     */
    public static final String ACTIVITY_FUNCTION_NAVIGATION = "com.usercenter.action.activity.functionnavigation";

    /**
     * 入口vip登录空白页，用于经过h5埋点的页面.
     */
    public static final String ACTIVITY_VIP_LOGIN = "com.usercenter.action.activity.vip.login";

    /**
     * 跳转VIP首页的Action
     */
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";

    /**
     * icon宽高
     */
    public static int ICON_SIZE = 200;

    /**
     * 历史积分页 - Action
     */
    public static final String ACTION_CREDITS_HISTORY = "com.usercenter.action.activity.credits.history";

    /**
     * 跳转到Fragment的action
     */
    public static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";

    /**
     * 国区裁剪完之后,在RegionLicenseFragment接收结果
     */
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";

    /**
     * 取消填写国家码
     */
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";

    /**
     * H5页新增选择国家码 - 请求码
     */
    public static final int REQUESTCODE_SELECT_COUNTRYCODE = 950;
    /**
     * Each extra key is the name under which a value is stored in the intent, so sender and
     * receiver must both use the same constant; changing a string here changes where every reader
     * looks.
     */
    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";

    /**
     * 从设置进入webView
     */
    public static final String KEY_FROM_PKG = "KEY_FROM_PKG";

    public static final String KEY_EXTRA_SELECT_COUNTRYCODE = "EXTRA_SELECT_COUNTRYCODE";

    /**
     * H5页新增选择国家码 - 命令
     */
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;
    /**
     * H5页隐藏/显示 - 命令
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;

    /**
     * H5页设置状态栏颜色 - 命令
     */
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;

    /**
     * user_title
     */
    public static final String EXTRA_HEAD_VIEW_TITLE = "extra_head_view_title";
    public static final String EXTRA_LOGIN_TYPE_ONEKEY_KEY = "extra_login_type_oneKey_key";
    public static final String EXTRA_ACTION_VIP_LOGIN_NEXT_KEY = "extra_action_vip_login_next_key";

    public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";
    /**
     * Both jump methods in WebViewJumpHelper store the page address under this key when they
     * navigate.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_ACTIVITY_TYPE = "extra_activity_type";

    public static final String EXTRA_PAGE_TITLE = "extra_page_title";
    /**
     * Loading this javascript: URL calls onRefresh only when the page defines window.onRefresh, so
     * on a page without it nothing runs and no script error is raised.
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";

    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";

    //地区标识key
    public static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";

    /**
     * H5 当前页面的ID
     */
    public static final String EXTRA_SOURCE_PAGE_ID = "extra_source_page_id";

    /**是否需要跳转到usercenter的首页*/
    public static final String EXTRA_NEED_BACK_MAIN = "needBackMain";

    /**
     * Compares the provider value with BaseApp.mContext's package name, so BaseApp.mContext must
     * be set before the first call; the result is recomputed on every call rather than cached, and
     * true means the running package differs from the provider value.
     */
    public static boolean isGreen() {

        return !UCCommonXor8Provider.getPkgnameUcHtXor8().equals(BaseApp.mContext.getPackageName());
    }

    /**
     * 需要调用触发页面刷新方法的类名
     */
    public static final String EXTRA_METHOD_CLASS_NAMES = "method_class_names";

    /**-------------------------h5加载框是否显示----------------------------------------*/
    public static final String EXTRA_IS_HIDE_LOADING = "extra_is_hide_loading";

    private static final String SERVER_DEV_URL = "";
    private static final String SERVER_NEW_DEV_URL = "";
    private static final String SERVER_DEFAULT_URL = "";
    private static final String SERVER_PRE_URL = "";

    private static final String UC_WEB_GLIPAY_REPAIR = "";

    /**
     * 钱包包名
     */
    public static final String HT_PKGNAME_WALLET = "com.finshell.wallet";

    private static final String PKGNAME_WALLET_XOR8 = "";

    /**
     * 对话框 业务引导頁
     */
    public static final String HTOS_BOOT_GUIDE_PKGNAME = "com.coloros.bootreg";

    /**
     * Evaluated once at class initialization by appending ".bootreg" to what
     * UCCommonXor8Provider.getBrandGreen returns then; a later change in that result is not
     * reflected here.
     */
    public static final String HT_BOOT_GUIDE_PKGNAME = "" + UCCommonXor8Provider.getBrandGreen() + ".bootreg";

    public static final String HT_GALLERY3D_NEW_PKGNAME = "";

    /**
     * Also fixed once at class initialization, unlike the getter methods below, which repeat the
     * provider call every time.
     */
    public static final String HT_GALLERY3D_OLD_PKGNAME = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");

    private static final String CREDITS_DEFAULT_URL = "";

    private static final String CREDITS_PRE_URL = "";

    private static final String CREDITS_DEV_URL = "";

    private static final String ACTION_JUMP_CREDITS_HISTORY_XOR8 = "";

    /**
     * These three actions are computed once at class initialization by calling the getters below,
     * so each field keeps the getter's result from that moment, while calling the getter directly
     * repeats the provider call.
     */
    public static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY = getAtionOpenInterface();

    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY = getAtionVipLogin();
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();

    private static final String CREDITS_MARKET_HOST = "";
    private static final String CREDITS_MARKET_SERVER_DEV_HOST = "";
    private static final String CREDITS_MARKET_SERVER_TEST_HOST = "";
    private static final String CREDITS_MARKET_SERVER_PRE_HOST = "";

    private static final String VIP_SERVER_PRE_HOST = "";
    private static final String VIP_SERVER_TEST_HOST = "";
    private static final String VIP_SERVER_DEV_HOST = "";

    private static final String OVERSEA_SERVER_TEST_HOST = "";
    private static final String CHINA_SERVER_TEST_HOST = "";
    private static final String OVERSEA_SERVER_TEST3_HOST = "";
    private static final String CHINA_SERVER_TEST3_HOST = "";

    private static final String USER_CENTER_DOC_SERVER_PRE = "";

    private static final String USER_CENTER_DOC_SERVER_TEST = "";

    private static final String USER_CENTER_DOC_SERVER_TEST3 = "";

    private static final String NETWORK_AUTHENTICATION = "";
    public static final String CODE_80002 = "";
    /**
     * Same guarded pattern as JS_H5_PAGE_REFRESH: next() runs only when the page defines
     * window.next.
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    private static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY_XOR8 = "";
    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "";
    private static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY_XOR8 = "";
    private static final String BROADCAST_SECURITY_OPERATE_SUCCESS_XOR8 = "";
    /**
     * 请求类型，是重获得token
     */
    public static final int REQUSET_TYPE_REQTOKEN = 0xaaaa;
    public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";
    /**
     * 请求类型
     * 是请求免密登录，为什么要单独一个
     * 因为比较特殊这里会传入一个 messenger，用来获得登录的结果
     **/
    public static final int REQUSET_TYPE_REQRESIGNIN = 0xbbbb;
    public static final String EXTRA_REQUEST_TYPE_RESIGNIN_VALIDATE_MESSENGER_KEY = "extra_request_type_validate_messenger_key";
    public static final int REQ_SUCCESS = 30001001;
    /**
     * forget password
     */
    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    /**
     * Holds the same string as KEY_FINDPSD_2_LOGOUT, so the two keys read and write the same
     * extra; WebViewJumpHelper stores the find-password flag under this one.
     */
    public static final String KEY_FINDPD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    /**
     * 0x1c4 is 452 in decimal.
     */
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 0x1c4;
    /**
     * 更换头像，访问相机数据
     */
    public static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * 更换头像，裁剪相机数据
     */
    public static final int CROP_PHOTO_WITH_DATA = 3024;
    /**
     * 更换头像，裁剪图片数据
     */
    public static final int CROP_PHOTO_FROM_ALBUM = 3025;

    /**
     * 归一性判断
     *
     * @param curAction 当前ACTION
     * @param ssvAction SSVACTION (域名选择那一块的对应action)
     * @param ccAction  CC版本action
     */
    public static boolean isActionFlavor(String curAction, String ssvAction, String ccAction) {
        // Matching ignores case, so "com.A.x" matches "com.a.x"; a null curAction simply gives
        // false, but the action arguments compared against it must be non-null. When isGreen is
        // true, either ssvAction or ccAction counts as a match, so curAction equal only to
        // ssvAction returns true here.
        if (isGreen()) {
            return ssvAction.equalsIgnoreCase(curAction) || ccAction.equalsIgnoreCase(curAction);
        } else {
            // Outside the green case ssvAction is not consulted at all, so the same curAction that
            // matched only ssvAction above returns false.
            return ccAction.equalsIgnoreCase(curAction);
        }
    }

    /**
     * Each getter from here to the end of the class passes its fixed argument to
     * UCCommonXor8Provider.getNormalStrByDecryptXOR8 and returns the result; nothing is cached, so
     * every call repeats the provider call.
     */
    public static String getAtionOpenInterface() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getAtionVipLogin() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getChinaServerTest3Host() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getChinaServerTestHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsDefaultUrl() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsDevUrl() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsHistory() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsMarketHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsMarketServerDevHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsMarketServerPreHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsMarketServerTestHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsPreUrl() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getFunctionNavigation() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getNetworkAuthentication() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getOverseaServerTest3Host() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getOverseaServerTestHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getSecurityOperateSuccess() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getServerDefaultUrl() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getServerDevUrl() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getServerNewDevUrl() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getServerPreUrl() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getUcWebGlipayRepair() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getUserCenterDocServerPre() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getUserCenterDocServerTest() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getUserCenterDocServerTest3() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getVipServerDevHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getVipServerPreHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getVipServerTestHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getWalletPackage() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }
}
