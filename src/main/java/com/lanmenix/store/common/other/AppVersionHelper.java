/*
 * Reads the installed package's version from the package manager, offers small string helpers used
 * by other screens, and routes the about, profile and account-settings entry points. Every member
 * is static, and the private constructor keeps the class from being created.
 */
package com.lanmenix.store.common.other;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanmenix.account.RealmeAccountManager;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.setting.view.AboutUSActivity;
import com.lanmenix.store.user.view.AccountInfoActivity;
import com.lanmenix.store.user.view.LoginActivity;

import java.util.Locale;

/**
 * App版本信息，以及版本页、账号页的入口
 */
public class AppVersionHelper {

    /**
     * 调试模式：协议变更只记录时间，不弹框
     */
    public static boolean isDebugMode = false;

    private AppVersionHelper() {
    }

    /**
     * Looks up this app's own package; if it is not found, null is returned and both version
     * getters turn that into an empty string.
     */
    private static PackageInfo getPackageInfo() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // A missing package and a missing versionName both give an empty string, so callers never
        // receive null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion() {
        return getVersionName();
    }

    /**
     * 服务端按此识别App版本（升级、广告）：版本号，取不到时为空
     */
    public static String getAppVersionKey() {
        PackageInfo info = getPackageInfo();
        // The key is the integer version code as text; for a version code of 123 the key is "123".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static boolean isVideoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Any query string is cut off before the extension check, so a.MP4?x=1 counts as a video
        // while a.mp4.jpg does not.
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(Locale.ROOT).endsWith(".mp4");
    }

    /**
     * 隐藏用户id中间部分，如 12345678 显示为 12****78
     */
    public static String maskUserId(String userId) {
        // Null, empty and ids of four or fewer characters come back unchanged; longer ones keep
        // two characters at each end, so the five-character abcde becomes ab****de.
        if (TextUtils.isEmpty(userId) || userId.length() <= 4) {
            return userId;
        }
        return userId.substring(0, 2) + "****" + userId.substring(userId.length() - 2);
    }

    /**
     * 版本页：关于我们，含版本号与检查更新
     */
    public static void openVersionPage(Activity activity) {
        AboutUSActivity.start(activity);
    }

    /**
     * 个人资料：已登录时进入账号信息，未登录时去登录
     */
    public static void startUserProfile(Activity activity) {
        // The login state is read at the moment of the call, so the same entry opens different
        // screens before and after login.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            AccountInfoActivity.start(activity);
        } else {
            LoginActivity.start(activity);
        }
    }

    /**
     * 账号与安全：由账号SDK提供的设置页面
     */
    public static void openAccountSecurity(Activity activity) {
        RealmeAccountManager.getInstance().openAccountSettings(activity);
    }

    /**
     * 账号信息页的中转：打开账号SDK的设置页面
     */
    public static void checkUpdate(Activity activity) {
        RealmeAccountManager.getInstance().openAccountSettings(activity);
    }
}
