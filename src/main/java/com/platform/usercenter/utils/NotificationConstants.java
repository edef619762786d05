/*
 * Holds broadcast action names, intent extra keys and package names used by the account and
 * notification code. Many values are stored encoded and are turned into plain strings by the XOR8
 * provider. The static final fields are filled once, when the class is initialised, so touching
 * any field runs these decodes and needs BaseApp.mContext already set. isGreen and the two install
 * checks depend on the running device. Their results are frozen into the constants at load time,
 * while calling the getters again computes fresh values.
 */
package com.platform.usercenter.utils;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.ApkInfoHelper;

public class NotificationConstants {

    private static final String PKGNAME_OCLOUD_HEYTAP = "com.heytap.cloud";
    public static final String HT_PKGNAME_OCLOUD = "com.heytap.cloud";

    public static final String EXTRA_BROADCAST_MODIFY_OLD_USERNAME = "OldUserName";
    public static final String EXTRA_BROADCAST_MODIFY_NEW_USERNAME = "UserName";
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK = "extra_broadcast_action_userentity_key_need_callback";
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_broadcast_action_userentity_key";
    public static final String EXTRA_ACTION_AUTO_LOGIN_KEY = "extra_action_auto_login_key";


    public static final String ACTION_HEYTAP_ACCOUNT_LOGIN = "com.usercenter.action.receiver.account_login";
    public static final String ACTION_HEYTAP_ACCOUNT_LOGOUT = "com.heytap.usercenter.account_logout";
    private static final String ACTION_CLEAN_DATA_HEYTAP = "com.heytap.usercenter.clean_data";
    public static final String ACTION_RECEIVE_ACCOUNT_LOGOUT = "com.usercenter.action.receive.account_logout";


    public static final String ACTIVITY_ATION_FIRSTIN = "com.usercenter.action.activity.firstin";

    //会员中心
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";

    //广播
    public static final String BROADCAST_USERCENTER_ACCOUNT_REFRESH_SUCCESS = "com.usercenter.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS";
    //用户信息修改数据变化广播
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED = "com.usercenter.action.broadcast.USERINFO_CHANGED";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_BUSINESS_TYPE = "business_type";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_OLD_VALUE = "old_value";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_NEW_VALUE = "new_value";


    /**
     * Read during class initialisation; a null BaseApp.mContext at that point makes the class fail
     * to load.
     */
    public static final String USERCENTRT_PKG_NAGE = BaseApp.mContext.getPackageName();

    /**
     * Decoded once at load and never recomputed.
     */
    public static final String VIP_APPKEE = UCCommonXor8Provider.getNormalStrByDecryptXOR8("\\Rm[PnYPpzKqb`~IZi^ze\u007f");
    public static final String VIP_APPCODE = UCCommonXor8Provider.getNormalStrByDecryptXOR8(">KqnAXCMLCN8ZAZ;nl|N{Y55");
    /**
     * These constants take the getters' results at class load; later getter calls do not update
     * them.
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE = getIntentAccountLogout();
    public static final String EXTRA_BROADCAST_USERCENTER_AESCODER_KEY = getAescoderKey();
    public static final String EXTRA_BROADCAST_USERCENTER_CLEAN_DATA = getCleanData();
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = getAccountLogout();
    public static final String BROADCAST_USERCENTER_CHANGE_AVATAR = getAvatarChange();
    public static final String EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR = getAvatarData();
    public static final String EXTRA_BROADCAST_USERCENTER_LOGIN_DATA = getLoginData();
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = getAccountLogin();
    public static final String HT_GALLERY3D_OLD_PKGNAME = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&oiddmzq;l");
    public static final String HT_FILEMANAGER = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&nadmeifiomz");
    public static final String HT_FINDMYPHONE = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&nafleqx`gfm");
    /**
     * The first entry comes from getCloudPackage at load time. When that package is installed it
     * equals PKGNAME_OCLOUD_HEYTAP, so the same name appears twice.
     */
    public static String[] CLOUT_PKG_NAMES = {getCloudPackage(), PKGNAME_OCLOUD_HEYTAP, "com.coloros.filemanager", "com.coloros.findmyphone", HT_FILEMANAGER, HT_FINDMYPHONE, "com.nearme.sync", "com.nearme.ocloud", HT_GALLERY3D_OLD_PKGNAME, "com.nearme.note", "com.coloros.note", "com.android.mms", "com.android.contacts"};

    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME = getModifyName();

    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE = getIntentModifyName();

    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE = getIntentAccountLogin();
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();

    /**
     * Returns true when this app's package differs from the package name the provider returns; the
     * login and logout action getters switch on it.
     */
    public static boolean isGreen() {
        return !UCCommonXor8Provider.getPkgnameUcHtXor8().equals(BaseApp.mContext.getPackageName());
    }


    public static String getIntentAccountLogin() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&}{mzkmf|mz&IKKG]F\\WDGOAF");
    }

    public static String getIntentAccountLogout() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&}{mzkmf|mz&IKKG]F\\WDGOG]\\");
    }

    public static String getLoginData() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mzkmf|mzWmp|zi&jzgilki{|&dgoaf&li|i");
    }

    public static String getAccountLogin() {

        // Green builds use a decoded action name; all others use the plain
        // ACTION_HEYTAP_ACCOUNT_LOGIN.
        if (isGreen()) {
            return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz&ikkg}f|Wdgoaf");
        }

        return ACTION_HEYTAP_ACCOUNT_LOGIN;
    }

    public static String getAccountLogout() {

        // Same switch as getAccountLogin, with the logout action as the fallback.
        if (isGreen()) {
            return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz&ikkg}f|Wdgog}|");
        }

        return ACTION_HEYTAP_ACCOUNT_LOGOUT;
    }

    public static String getAvatarChange() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mzkmf|mz&af|mf|&ik|agf&i~i|iz&k`ifom");
    }

    public static String getModifyName() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz&eglanqWfiem");
    }

    public static String getAescoderKey() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz&im{kglmzWcmq");
    }

    public static String getCloudPackage() {
        //已安装该包名时直接使用
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, "com.heytap.cloud")) {
            return "com.heytap.cloud";
        }

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&kgdgzg{&kdg}l");
    }

    public static String getFunctionNavigation() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf");
    }
    public static String getComponentSafe() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&xmzea{{agf&GXXGWKGEXGFMF\\W[INM");
    }

    public static String getAtionFirstin() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&naz{|af");
    }

    public static String getCleanData() {
        //已安装该包名时使用对应的action
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, PKGNAME_OCLOUD_HEYTAP)) {
            return ACTION_CLEAN_DATA_HEYTAP;
        }

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz&kdmifWli|i");
    }

    public static String getAvatarData() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mzkmf|mzWmp|zi&jzgilki{|&i~i|iz&li|i");
    }
    public static String getIntentModifyName() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&}{mzkmf|mz&EGLANQWFIEM");
    }

    public static String getServerPreUrl() {

        // Decodes on every call; nothing is cached.
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''kdamf|%}k&`mq|ixegja&kge'");
    }

    public static String getStatisticReportDebugHostRepair() {

        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("zmxgz|%|m{|&\u007fifqgd&kge");
    }

}
