/*
 * Keeps the names the open path shares with the server and the account app. The logout action is
 * stored in encoded form and becomes usable only through getActionLogoutXor8.
 */
package com.platform.usercenter.account.sdk.open.constants;

import com.platform.usercenter.tools.algorithm.XORUtils;

/** Names the open account path shares with the account server and the account app. */
public final class AcOpenConstant {
    /** The package the open account client names itself by in the server's headers. */
    public static final String ACCOUNT_PKG = "com.platform.usercenter.account.sdk.open";
    /** The id token's claim that names the data centre. */
    public static final String STR_IDC = "idc";
    /**
     * The account app's logout broadcast; its name is hidden like the other account app names,
     * and none is decoded here, so it stays empty.
     */
    private static final String ACTION_LOGOUT_XOR8 = "";

    private AcOpenConstant() {
    }

    public static String getActionLogoutXor8() {
        // Runs XORUtils.encrypt with 8 on every call, with no caching;
        // AcOpenAccountOperateReceiver compares incoming actions against this result.
        return XORUtils.encrypt(ACTION_LOGOUT_XOR8, 8);
    }
}
