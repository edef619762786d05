/*
 * Process-wide holder of the store's login state, created lazily with double-checked locking on a
 * volatile instance. The host pushes a whole account snapshot in with refreshUserInfo, setCoins
 * updates the coins alone, and the internal-purchase user is set separately; clear resets both
 * groups. Whether a user is logged in depends only on a non-empty cookie.
 */
package com.rm.store.app.base;

import android.text.TextUtils;

/**
 * 商城模块的登录态：由宿主App通过RmStoreCommonHelper.refreshUserInfo同步进来
 */
public class StoreUserSession {

    private static volatile StoreUserSession instance;

    private String cookie = "";
    private String domain = "";
    /**
     * 可用积分，-1表示未知
     */
    private int coins = -1;
    private String userId = "";
    private String nickname = "";
    private String userIdEncrypt = "";
    private String userNameEncrypt = "";
    private long encryptExpireTimeMillis;
    private String internalUserName = "";
    private String internalUserId = "";

    private StoreUserSession() {
    }

    public static StoreUserSession getInstance() {
        if (instance == null) {
            synchronized (StoreUserSession.class) {
                if (instance == null) {
                    instance = new StoreUserSession();
                }
            }
        }
        return instance;
    }

    public void refreshUserInfo(String cookie, String domain, int coins, String userId,
            String nickname, String userIdEncrypt, String userNameEncrypt,
            long encryptExpireTimeMillis) {
        // Null strings become empty strings, so the string getters never return null; coins and
        // the expiry time are stored exactly as given.
        this.cookie = cookie == null ? "" : cookie;
        this.domain = domain == null ? "" : domain;
        this.coins = coins;
        this.userId = userId == null ? "" : userId;
        this.nickname = nickname == null ? "" : nickname;
        this.userIdEncrypt = userIdEncrypt == null ? "" : userIdEncrypt;
        this.userNameEncrypt = userNameEncrypt == null ? "" : userNameEncrypt;
        this.encryptExpireTimeMillis = encryptExpireTimeMillis;
    }

    public void clear() {
        // Resets to the field defaults: empty strings, coins -1 and expiry 0.
        refreshUserInfo("", "", -1, "", "", "", "", 0L);
        setInternalUser("", "");
    }

    public boolean isLoggedIn() {
        // A session that has a userId but an empty cookie still counts as logged out.
        return !TextUtils.isEmpty(cookie);
    }

    public String getCookie() {
        return cookie;
    }

    public String getDomain() {
        return domain;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserIdEncrypt() {
        return userIdEncrypt;
    }

    public String getUserNameEncrypt() {
        return userNameEncrypt;
    }

    public long getEncryptExpireTimeMillis() {
        return encryptExpireTimeMillis;
    }

    /**
     * 内购用户信息，用于下单页水印
     */
    public void setInternalUser(String userName, String userId) {
        // refreshUserInfo leaves these two fields alone, so they persist across account refreshes
        // until clear runs or this method is called again.
        this.internalUserName = userName == null ? "" : userName;
        this.internalUserId = userId == null ? "" : userId;
    }

    public String getInternalUserName() {
        return internalUserName;
    }

    public String getInternalUserId() {
        return internalUserId;
    }
}
