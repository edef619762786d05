/*
 * Answers flavor questions for the account app. isGreen compares the running package name with the
 * name that UCCommonXor8Provider returns, and isActionFlavor uses that answer to decide which
 * intent actions count. The authority comes straight from UCHeyTapConstant.
 */
package com.platform.usercenter.ac.heytap;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * The constants of the account app that differ by flavor: the authority under which the account's
 * open content provider notifies account changes, and the actions and extras kept as XOR8 text.
 */
public final class UCHeyTapConstantProvider {
    private UCHeyTapConstantProvider() {
    }

    public static String getAuthority() {
        return UCHeyTapConstant.PROVIDER_AUTHORITY;
    }

    /** The green flavor is any package other than the account app's own. */
    public static boolean isGreen() {
        // Evaluated on every call against BaseApp.mContext, which must already be set, or
        // getPackageName is called on null.
        return !UCCommonXor8Provider.getPkgnameUcHtXor8().equals(BaseApp.mContext.getPackageName());
    }

    /** curAction is the flavor's action (green: either name; otherwise the plain one). */
    public static boolean isActionFlavor(String curAction, String ssvAction, String ccAction) {
        // Example: if curAction equals ssvAction, the green flavor returns true and the other
        // returns false. Matching ignores case, and a null curAction gives false.
        if (isGreen()) {
            return ssvAction.equalsIgnoreCase(curAction) || ccAction.equalsIgnoreCase(curAction);
        }
        return ccAction.equalsIgnoreCase(curAction);
    }

    public static String getAccountLogin() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getFindMyPhone() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getModifyAccountName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static String getExtraThirdpartRegisterXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }
}
