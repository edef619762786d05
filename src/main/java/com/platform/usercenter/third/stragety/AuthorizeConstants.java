/*
 * Holds the request codes and provider name strings for third-party authorization, plus
 * process-wide mutable state for the authorization in progress: its provider name, token and
 * request code. The provider names and meta-data keys are decoded once, at class load, through
 * UCCommonXor8Provider. The getters read string values from this app's manifest meta-data through
 * the HtClient context and fall back to an empty string when the package lookup fails.
 */
package com.platform.usercenter.third.stragety;

import android.content.pm.PackageManager;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;

public class AuthorizeConstants {
    private static final String TAG = "AuthorizeConstants";
    /**
     * Each provider gets its own request code, so an activity result can be matched to its
     * provider by code alone.
     */
    public static final int PENGUIN_REQUEST_LOGIN_CODE = 11101;
    public static final int PENGUIN_REQUEST_API_CODE = 10100;
    public static final int FB_REQUESTCODE = 64206;
    public static final int GG_REQUESTCODE = 1003;
    public static final int WX_REQUEST_CODE = 1004;
    public static final int LN_REQUESTCODE = 1005;
    public static final String AUTHORIZE_FB = UCCommonXor8Provider.getNormalStrByDecryptXOR8("nikmjggc");
    public static final String AUTHORIZE_GG = UCCommonXor8Provider.getNormalStrByDecryptXOR8("oggodm");
    public static final String AUTHORIZE_LN = UCCommonXor8Provider.getNormalStrByDecryptXOR8("dafm");
    public static final String AUTHORIZE_WX = UCCommonXor8Provider.getNormalStrByDecryptXOR8("\u007fmk`i|");
    public static final String AUTHORIZE_PENGUIN = UCCommonXor8Provider.getNormalStrByDecryptXOR8("yy");
    /**
     * These static fields are mutable and shared by every caller in the process, with no
     * synchronization. They start on the Gg provider and its request code until a setter changes
     * them.
     */
    public static String AUTHORIZE_CURRENT = AUTHORIZE_GG;
    public static String AUTHORIZE_TOKEN = "";
    public static int CURRENT_REQUESTCODE = GG_REQUESTCODE;
    public static boolean obtainAuthorizeEmail = true;

    /**
     * Resets the provider name to empty rather than to its Gg default. CURRENT_REQUESTCODE and
     * obtainAuthorizeEmail are left unchanged.
     */
    public static void clear() {
        AuthorizeConstants.AUTHORIZE_CURRENT = "";
        AuthorizeConstants.AUTHORIZE_TOKEN = "";
    }

    public static String getGgAppKey() {
        String key = "";
        try {
            // Reads the meta-data of this package. A NameNotFoundException is ignored silently and
            // the empty default is returned, while Bundle.getString returns null if the key is
            // absent.
            key = HtClient.get().getContext().getPackageManager().getApplicationInfo(HtClient.get().getContext().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(UCCommonXor8Provider.getNormalStrByDecryptXOR8("oggodmWixxWcmq"));
        } catch (PackageManager.NameNotFoundException e) {
        }
        return key;
    }

    public static String getPenguinAppId() {
        String key = "";
        try {
            key = HtClient.get().getContext().getPackageManager().getApplicationInfo(HtClient.get().getContext().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(UCCommonXor8Provider.getNormalStrByDecryptXOR8("yyWixxWal"));
        } catch (PackageManager.NameNotFoundException e) {
        }
        return key;
    }

    public static String getWxInfo1() {
        String key = "";
        try {
            key = HtClient.get().getContext().getPackageManager().getApplicationInfo(HtClient.get().getContext().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(UCCommonXor8Provider.getNormalStrByDecryptXOR8("\u007fpWixxWal"));
        } catch (PackageManager.NameNotFoundException e) {
            // Unlike the two getters above, this one logs the lookup failure before returning the
            // empty default.
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
        }
        return key;
    }

    public static String getWxInfo2() {

        String key = "";
        try {
            key = HtClient.get().getContext().getPackageManager().getApplicationInfo(HtClient.get().getContext().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(UCCommonXor8Provider.getNormalStrByDecryptXOR8("\u007fpWixxW{mkzm|"));
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
        }
        return key;
    }

    public static void setAuthorizeCurrent(String authorizeCurrent) {
        AuthorizeConstants.AUTHORIZE_CURRENT = authorizeCurrent;
    }

    public static void setAuthorizeToken(String authorizeToken) {
        AuthorizeConstants.AUTHORIZE_TOKEN = authorizeToken;
    }


    public static void setCurrentRequestcode(int currentRequestcode) {
        AuthorizeConstants.CURRENT_REQUESTCODE = currentRequestcode;
    }

}
