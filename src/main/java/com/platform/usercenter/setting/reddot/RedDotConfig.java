/*
 * Declares which red-dot keys exist and decides whether each one is enabled, then hands those
 * decisions to RedDotUtils. The string arrays group keys by page, and CONFIG_LIST is read once by
 * RedDotUtils to give each key a bit index. The init methods turn a user profile, or a single
 * flag, into a key-to-enabled map. RedDotUtils then stores the map and decides whether each dot is
 * actually shown, using cloud limits and the user's tap history.
 */
package com.platform.usercenter.setting.reddot;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.ac.storage.table.UserProfileInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 小红点配置列表
 */

public class RedDotConfig {

    /**
     * 用户信息红点
     */
    public static final String VERIFY_REAL = "VERIFY_REAL";
    /**
     * Passing this group to RedDotUtils.hasReddot tells whether any dot on the user info page is
     * showing.
     */
    public static final String[] USER_INFO = {
        VERIFY_REAL
    };


    /**
     * 登录与安全页小红点
     */
    public static final String MOBILE = "MOBILE";
    public static final String MOBILE_CONFLICT = "MOBILE_CONFLICT";
    public static final String EMAIL = "EMAIL";
    public static final String EMAIL_CONFLICT = "EMAIL_CONFLICT";
    /**
     * Lookups use the string value "SET_PWD", not the constant name.
     */
    public static final String SET_PD = "SET_PWD";
    public static final String[] LOGIN_SECURITY = {
        MOBILE, MOBILE_CONFLICT, EMAIL, EMAIL_CONFLICT, SET_PD
    };

    /**
     * Key order here fixes each key's bit index: VERIFY_REAL 0, MOBILE 1, MOBILE_CONFLICT 2, EMAIL
     * 3, EMAIL_CONFLICT 4, SET_PWD 5. Stored tap counts and flags are keyed by that index, so
     * reordering or inserting keys makes saved data point at different dots.
     */
    public static final Object[] CONFIG_LIST = {
        USER_INFO,
        LOGIN_SECURITY
    };

    /**
     * A null profile disables every dot in this group. cancelReddot suppresses only the two
     * conflict dots and leaves MOBILE, EMAIL and SET_PWD as the profile decides.
     */
    public static void initLoginSecurityReddot(Context context, UserProfileInfo info, boolean cancelReddot) {
        Map<String, Boolean> map = new HashMap<>();
        map.put(MOBILE, checkMobileReddot(info));
        map.put(MOBILE_CONFLICT, checkMobileConflictReddot(cancelReddot, info));
        map.put(EMAIL, checkEmailReddot(info));
        map.put(EMAIL_CONFLICT, checkEmailConflictReddot(cancelReddot, info));
        map.put(SET_PD, checkSetPdReddot(info));
        RedDotUtils.initRedDot(context, map);
    }

    /**
     * Enabled when the profile exists but has no masked mobile, meaning no phone number is shown
     * for the account.
     */
    private static boolean checkMobileReddot(UserProfileInfo info) {
        if (info != null && TextUtils.isEmpty(info.getMaskedMobile())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Enabled only when a conflict-resolving URL is present and dots are not cancelled.
     */
    private static boolean checkMobileConflictReddot(boolean cancelReddot, UserProfileInfo info) {
        if (cancelReddot || info == null) {
            return false;
        } else {
            if (!TextUtils.isEmpty(info.getMobileConflictResolvingUrl())) {
                return true;
            } else {
                return false;
            }
        }
    }

    private static boolean checkEmailReddot(UserProfileInfo info) {
        if (info != null && TextUtils.isEmpty(info.getMaskedEmail())) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean checkEmailConflictReddot(boolean cancelReddot, UserProfileInfo info) {
        if (cancelReddot || info == null) {
            return false;
        } else {
            if (!TextUtils.isEmpty(info.getEmailConflictResolvingUrl())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Enabled only when the profile status is exactly "FREE_PWD". A null profile or any other
     * status leaves it off.
     */
    private static boolean checkSetPdReddot(UserProfileInfo info) {
        boolean isPwdFree = info != null && "FREE_PWD".equals(info.getStatus());
        return isPwdFree;
    }


    /**
     * The flag is stored directly as the enable state of VERIFY_REAL. When it is false, the tap
     * count and timestamp for that key are also reset to 0.
     */
    public static void initVerifyRealReddot(Context context, boolean cancelReddot) {
        Map<String, Boolean> map = new HashMap<>();
        map.put(VERIFY_REAL, cancelReddot);
        RedDotUtils.initRedDot(context, map);
        //如果取消小红点，则清除本地配置
        if (!cancelReddot) {
            RedDotUtils.clearReddotInfo(context, VERIFY_REAL);
        }
    }


}
