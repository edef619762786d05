/*
 * Builds the default identity of this app and a few intent action strings while static fields
 * initialize. The package name and version are read from BaseApp.mContext at that point, so the
 * context must already be set when this class is first touched.
 */
package com.platform.usercenter.common.business;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.ApkInfoHelper;

public class CommonBusinessConstants {

    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf";
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";
    public static final String USERCENTER_APPCODE = "YOUR_APP_CODE";
    public static final String USERCENTER_SCRECTKEY = "YOUR_SECRET_KEY";

    public static final String USERCENTRT_PKG_NAGE = BaseApp.mContext.getPackageName();

    public static final String HT_SYSTEM_SETTINGS = "com.android.settings";

    /**
     * Static fields initialize in source order, so this must stay below USERCENTRT_PKG_NAGE or it
     * would receive a null package name.
     */
    public static final AppInfo USER_CENTER_APPINFO = new AppInfo(USERCENTER_APPCODE,
            USERCENTER_SCRECTKEY, USERCENTRT_PKG_NAGE, ApkInfoHelper.getVersionCode(BaseApp.mContext));
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();

    public static String getFunctionNavigation(){
        // Turns the encoded constant into the plain action through UCCommonXor8Provider; it runs
        // once, when ACTION_USERCENTER_FUC_ACTIVITY initializes.
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_USERCENTER_FUC_ACTIVITY_XOR8);
    }
}
