/*
 * Keeps the signed-in session in a process-wide singleton: the cookie (stored encrypted), the
 * token parsed from it, its domain, an H5 cookie and the cached user entity. Login state depends
 * only on the cookie being non-empty, so saveToken must run first; until then the user-saving
 * methods return without doing anything. Fields are loaded lazily from preferences on first read.
 * The store helper is refreshed when a cookie or a user entity is saved. logout2 clears both the
 * fields and their stored keys and then broadcasts bus events, and small preference-backed flags
 * track update skipping, the new-version notice and notification reminders.
 */
package com.lanmenix.store.app.base;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.android.realme2.common.util.CommunityCoreManager;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.UserIdHelper;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.widget.webview.BaseWebView;

/**
 * 用户管理
 *
 */
public class UserSessionManager {
    /**
     * One key encrypts and decrypts both the login cookie and the H5 cookie; changing it leaves
     * stored values unreadable.
     */
    private static final byte[] cookieKey =
            new byte[] {
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            };
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UserSessionManager instance;
    /**
     * Set only when saveCookie parses a token entry; getCookie does not parse the cookie, so after
     * a restart this stays null until saveToken runs.
     */
    private String token;
    private UserEntity userInfo;
    /**
     * null means not read from preferences yet, and "" means logged out.
     */
    private String cookie;
    private String sessionId;
    private String accessToken;
    /**
     * null means the domain is not computed yet; saveCookie resets it so the next read parses the
     * new cookie.
     */
    private String cookieDomain;
    private String h5Cookie;

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null cookie is treated as "". An empty cookie is stored as plain "", and any other value
     * is encrypted before it is stored.
     */
    private void saveCookie(String cookie) {
        if (cookie == null) {
            cookie = "";
        }
        this.cookie = cookie;
        if (TextUtils.isEmpty(this.cookie)) {
            PreferenceHelper.getInstance().putString("user_cookie_v4", this.cookie);
        } else {
            PreferenceHelper.getInstance()
                    .putString(
                            "user_cookie_v4",
                            CryptoUtils.encrypt(this.cookie.getBytes(), cookieKey));
        }
        cookieDomain = null;

        // The cookie is split on ";" and the value of the first part whose trimmed name is "token"
        // is used. For example "token=abc;Domain=d;Path=/;" gives "abc". If no token entry is
        // found, the previous token is kept.
        if (this.cookie != null && this.cookie.contains("token")) {
            String[] cookieArr = cookie.split(";");
            for (String temp : cookieArr) {
                int index = temp.indexOf("=");
                if (index == -1) {
                    continue;
                }

                String name = temp.substring(0, index);
                String value = temp.substring(index + 1);
                if ("token".equals(name.trim())) {
                    token = value;
                    break;
                }
            }
        }

            // When no user is cached or the session is logged out, getUserInfo returns null, so 0
            // and "" are sent instead.
            RmStoreCommonHelper
                    .get()
                    .refreshUserInfo(
                            this.cookie,
                            getCookieDomain(),
                            getUserInfo() == null ? 0 : getUserInfo().availableIntegral,
                            getUserInfo() == null ? "" : getUserInfo().uniqueNo,
                            getUserInfo() == null ? "" : getUserInfo().userName,
                            getUserInfo() == null ? "" : getUserInfo().userIdEncrypt,
                            getUserInfo() == null ? "" : getUserInfo().userNameEncrypt,
                            getUserInfo() == null ? 0 : getUserInfo().encryptExpireTimeMillis);
    }

    /**
     * Decrypts the stored cookie once; after that the field is returned without reading
     * preferences again.
     */
    public String getCookie() {
        if (cookie == null) {
            String cryptCookie = PreferenceHelper.getInstance().getString("user_cookie_v4", "");
            if (!TextUtils.isEmpty(cryptCookie)) {
                this.cookie = new String(CryptoUtils.decrypt(cryptCookie, cookieKey));
            } else {
                this.cookie = "";
            }
        }
        return cookie;
    }

    /**
     * A Domain entry gets a leading dot if it lacks one: "Domain=abc" gives ".abc", and
     * "Domain=.abc" stays ".abc". A non-empty cookie with no Domain entry returns null and is
     * parsed again on the next call.
     */
    public String getCookieDomain() {
        if (cookieDomain != null) {
            return cookieDomain;
        }

        String cookie = getCookie();
        if (TextUtils.isEmpty(cookie)) {
            cookieDomain = "";
        } else {
            String[] cookieArr = cookie.split(";");

            for (String temp : cookieArr) {
                int index = temp.indexOf("=");
                if (index == -1) {
                    continue;
                }

                String name = temp.substring(0, index);
                String value = temp.substring(index + 1);
                if ("Domain".equals(name.trim())) {
                    cookieDomain = value.startsWith(".") ? "" : ".";
                    cookieDomain += value;
                    break;
                }
            }
        }
        return cookieDomain;
    }

    /**
     * 中间页cookie参数
     */
    public String getH5Cookie() {
        // A plain value left under the legacy key is re-saved through saveH5Cookie, which encrypts
        // it into the v2 key and blanks the legacy key. The v2 value is then decrypted.
        if (h5Cookie == null) {
            String cookie = PreferenceHelper.getInstance().getString("h5_login_cookie", "");
            //处理老数据的兼容
            if (!TextUtils.isEmpty(cookie)) {
                saveH5Cookie(cookie);
            }
            cookie = PreferenceHelper.getInstance().getString("h5_login_cookie_v2", "");
            if (!TextUtils.isEmpty(cookie)) {
                h5Cookie = new String(CryptoUtils.decrypt(cookie, cookieKey));
            } else {
                h5Cookie = "";
            }
        }
        return h5Cookie;
    }

    /**
     * This never returns null; a missing token gives "".
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    /**
     * This returns null while logged out, even if an entity is cached. Otherwise the stored "user"
     * JSON is parsed once and cached.
     */
    public UserEntity getUserInfo() {
        if (!isLoggedIn()) {
            return null;
        }
        if (userInfo == null) {
            String userJson = PreferenceHelper.getInstance().getString("user", "");
            if (TextUtils.isEmpty(userJson)) {
                return null;
            }
            userInfo = JsonUtil2.fromJson(userJson, UserEntity.class);
        }
        return userInfo;
    }

    /**
     * 获取可用的积分值
     */
    public int getAvailableIntegral() {
        // While logged out, or when no user is stored, this returns 0.
        return isLoggedIn() && getUserInfo() != null ? getUserInfo().availableIntegral : 0;
    }

    /**
     * 是否有新版本
     */
    public boolean hasNewVersion() {
        // Reads the flag that setHasNewVersion writes; the default is false.
        return PreferenceHelper.getInstance().getBoolean("has_new_version", false);
    }

    /**
     * Pushes the persisted session to the store helper at startup, and sets the global user id
     * only when a user entity is available.
     */
    public void refreshUserInfo2() {
            RmStoreCommonHelper.get()
                    .refreshUserInfo(
                            getCookie(),
                            getCookieDomain(),
                            getUserInfo() == null ? 0 : getUserInfo().availableIntegral,
                            getUserInfo() == null ? "" : getUserInfo().uniqueNo,
                            getUserInfo() == null ? "" : getUserInfo().userName,
                            getUserInfo() == null ? "" : getUserInfo().userIdEncrypt,
                            getUserInfo() == null ? "" : getUserInfo().userNameEncrypt,
                            getUserInfo() == null ? 0 : getUserInfo().encryptExpireTimeMillis);
        if (getUserInfo() != null) {
            UserIdHelper.setUserId(getUserInfo().uniqueNo);
        }
    }

    /**
     * @return true已经登录，false未登录
     */
    public boolean isLoggedInWithUser() {
        // True only when a cookie exists and a user entity can be loaded.
        if (isLoggedIn()) {
            return getUserInfo() != null;
        }
        return false;
    }

    /**
     * @return true已经登录，false未登录
     */
    public boolean isLoggedIn() {
        // After logout2 the cookie is "", so preferences are not read again and the result is
        // false.
        if (cookie == null) {
            cookie = getCookie();
        }
        return !TextUtils.isEmpty(cookie);
    }

    /**
     * 是否展示通知提醒
     *
     * @return true 需要展示 false 不展示
     */
    public boolean shouldShowNotificationReminder() {
        // Returns false whenever notifications are already enabled.
        if (NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()) {
            return false;
        }
        long opendfktOpenTime =
                PreferenceHelper.getInstance().getLong("later_open_notification", 0L);
        // A stored time of zero or below means no deferral was ever recorded, so the reminder is
        // shown.
        if (opendfktOpenTime <= 0) {
            return true;
        }

        // Dividing by 86400000f keeps fractional days; for example 1,300,000,000 ms elapsed is
        // about 15.05 days, so the result is true.
        float openeDay = (System.currentTimeMillis() - opendfktOpenTime) / (1000 * 60 * 60 * 24f);
        return openeDay >= 15;
    }

    /**
     * 是否跳过此次版本升级
     */
    public boolean isUpdateSkipped(String version) {
        // The stored skip flag counts only when the saved version exactly equals the one given; an
        // empty value on either side gives false.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        boolean isSkipped = PreferenceHelper.getInstance().getBoolean("skip_update_app", false);
        String savedVersion = PreferenceHelper.getInstance().getString("skip_update_app_version", "");
        if (TextUtils.isEmpty(savedVersion)) {
            return false;
        }
        if (savedVersion.equals(version)) {
            return isSkipped;
        }
        return false;
    }

    /**
     * Only the first deferral is recorded, and the 15-day reminder interval is measured from that
     * time.
     */
    public void recordLaterOpenNotification() {
        if (PreferenceHelper.getInstance().getLong("later_open_notification", 0L) <= 0) {
            PreferenceHelper.getInstance().putLong("later_open_notification", System.currentTimeMillis());
        }
    }

    /**
     * 登出并清理用户信息
     */
    public void logout2() {
        // The cookie is set to "" rather than null, so isLoggedIn does not reload it from
        // preferences. The cached domain is not cleared here.
        userInfo = null;
        // All four keys are blanked, including the legacy H5 key, so getH5Cookie has nothing to
        // migrate back afterwards.
        cookie = "";
        token = null;
        h5Cookie = "";
        PreferenceHelper.getInstance().putString("user", "");
        PreferenceHelper.getInstance().putString("user_cookie_v4", "");
        PreferenceHelper.getInstance().putString("h5_login_cookie", "");
        PreferenceHelper.getInstance().putString("h5_login_cookie_v2", "");

        // The events are posted only after the fields and preferences are cleared, so listeners
        // see the logged-out state.
        RxBus.getInstance().postKey("user_logout");
        RxBus.getInstance().postKey("user_login_state_change");
        RmStoreCommonHelper.get().refreshByLoginStateChange();
        RmStoreCommonHelper.get().logout();
        BaseWebView.clearCookies();
        UserIdHelper.setUserId("");
        CommunityCoreManager.get().logout();
    }

    /**
     * 保存H5CK
     */
    public void saveH5Cookie(String cookie) {
        // The legacy key is always blanked. An empty cookie is stored as plain "", and any other
        // value is encrypted into the v2 key.
        h5Cookie = cookie == null ? "" : cookie;

        PreferenceHelper.getInstance().putString("h5_login_cookie", "");
        if (TextUtils.isEmpty(h5Cookie)) {
            PreferenceHelper.getInstance().putString("h5_login_cookie_v2", h5Cookie);
        } else {
            PreferenceHelper.getInstance()
                    .putString(
                            "h5_login_cookie_v2",
                            CryptoUtils.encrypt(h5Cookie.getBytes(), cookieKey));
        }
    }

    /**
     * 是否有新版本
     */
    public void setHasNewVersion(boolean hasNewVersion) {
        // The flag is saved before it is broadcast, so subscribers that read hasNewVersion see the
        // new value.
        PreferenceHelper.getInstance().putBoolean("has_new_version", hasNewVersion);
        RxBus.getInstance().postKeyValue("has_new_version", hasNewVersion);
    }

    /**
     * Builds a cookie of the form "token=T;Domain=D;Path=/;" from the configured domain;
     * saveCookie then parses T back as the token. A null token is written as the text "null".
     */
    public void saveToken(String token) {
        saveCookie(
                String.format("token=%1$s;Domain=%2$s;Path=/;", token, AppConfig2.getInstance().getCookieDomain()));
        CommunityCoreManager.get().setOppoToken(token, false);
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(UserEntity userInfo) {
        // Does nothing while logged out or when the entity is null; otherwise it caches the
        // entity, persists it and sets the global user id.
        if (!isLoggedIn()) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        this.userInfo = userInfo;
        saveUserInfo(this.userInfo);
        if (this.userInfo != null) {
            UserIdHelper.setUserId(this.userInfo.uniqueNo);
        }
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserEntity userInfo) {
        // Persists the entity as JSON and refreshes the store helper, but does not replace the
        // cached userInfo, so getUserInfo may still return an older cached object.
        if (!isLoggedIn()) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        String userJson = JsonUtil2.toJson(userInfo);
        PreferenceHelper.getInstance().putString("user", userJson);
            RmStoreCommonHelper.get()
                    .refreshUserInfo(
                            getCookie(),
                            getCookieDomain(),
                            userInfo.availableIntegral,
                            userInfo.uniqueNo,
                            userInfo.userName,
                            userInfo.userIdEncrypt,
                            userInfo.userNameEncrypt,
                            userInfo.encryptExpireTimeMillis);
    }

    /**
     * 保存用户数据
     */
    public void saveUserInfoJson(String json) {
        // Stores the raw JSON without updating the cache or the store helper; while logged out, or
        // when the JSON is empty, nothing is stored.
        if (!isLoggedIn()) {
            return;
        }

        if (TextUtils.isEmpty(json)) {
            return;
        }
        PreferenceHelper.getInstance().putString("user", json);
    }

    /**
     * 设置是否跳过此次升级
     */
    public void setSkipUpdate(boolean skip, String version) {
        // An empty version is ignored; both keys are written together so that isUpdateSkipped
        // checks against the latest version.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        PreferenceHelper.getInstance().putBoolean("skip_update_app", skip);
        PreferenceHelper.getInstance().putString("skip_update_app_version", version);
    }
}
