/*
 * Gathers the strings the account SDK uses to talk to the account app. Plain names are read as
 * they stand. The three action names are private, and each getter passes its stored form through
 * XORUtils.encrypt with key 8 on every call, so the getters are the only way to reach them.
 */
package com.platform.usercenter.common.constants;

import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.utils.NotificationConstants;

/** Names the account SDK shares with the account app: actions, extras and result codes. */
public final class AcConstants {
    /** The logout broadcast the account core sends (BroadcastHelper). */
    public static final String ACTION_USERCENTER_ACCOUNT_LOGOUT = NotificationConstants.ACTION_HEYTAP_ACCOUNT_LOGOUT;
    /** The other brand's account app; the program does not name it, so it is never found. */
    public static final String PACKAGE_NAME_OPS_ACCOUNT = "";

    /** Extras the verify and teenage screens read. */
    public static final String KEY_MESSENGER = "key_messenger";
    public static final String KEY_SCENE_PARAM = "KEY_SCENE_PARAM";
    public static final String KEY_PACKAGE_PARAM = "KEY_PACKAGE_PARAM";
    public static final String KEY_VERIFY_PARAM = "key_verify_param";
    /** The app info extra that the account screens read. */
    private static final String EXTRA_NAME_APP_INFO = "extra_action_appinfo_key";

    public static final String VERIFY_RESULT_CODE_FAILED = "VERIFY_RESULT_CODE_FAILED";
    /**
     * Both result codes hold the same string, so a receiver comparing against one also matches the
     * other.
     */
    public static final String TEENAGE_VERIFY_RESULT_CODE_FAILED = "VERIFY_RESULT_CODE_FAILED";

    /**
     * The account app's logout, verify and teenage actions are hidden names; none is decoded
     * here, so they stay empty.
     */
    private static final String PROVIDER_USERCENTER_ACCOUNT_LOGOUT_XOR8 = "";
    private static final String VERIFY_ACTION_XOR8 = "";
    private static final String TEENAGE_ACTION_XOR8 = "";

    private AcConstants() {
    }

    public static String getProviderUsercenterAccountLogoutXor8() {
        // A new string is produced on each call; nothing is cached.
        return XORUtils.encrypt(PROVIDER_USERCENTER_ACCOUNT_LOGOUT_XOR8, 8);
    }

    public static String getVerifyActionStr() {
        return XORUtils.encrypt(VERIFY_ACTION_XOR8, 8);
    }

    public static String getTeenageActionStr() {
        return XORUtils.encrypt(TEENAGE_ACTION_XOR8, 8);
    }

    public static String getExtraNameAppInfoXor8() {
        // Returns the plain name as it stands; unlike the other getters, it does not go through
        // XORUtils.
        return EXTRA_NAME_APP_INFO;
    }
}
