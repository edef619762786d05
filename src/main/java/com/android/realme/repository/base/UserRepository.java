/*
 * Keeps one process-wide singleton holding the signed-in user's profile, token and phone-model
 * visibility flag, backed by Config storage. loadCache restores the token by decoding it together
 * with the timestamp saved when it was encoded, and restores the profile from JSON.
 * updateLocalToken and saveCache write those same entries. logOut clears storage, the token,
 * WebView cookies and the in-memory profile, then posts a logout event. Most accessors read the
 * profile held in data and fall back to empty text, zero or false when none is loaded.
 */
package com.android.realme.repository.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.realme.utils.rxproperty.RxProperty;
import com.android.realme2.app.base.Config;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.EggHelper;
import com.android.realme2.common.util.SessionHelper;
import com.android.realme2.home.model.entity.MineGroupEntity;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.utils.Ciphers;
import com.android.realme2.utils.json.Gsons;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.AppContextHolder;

public class UserRepository extends BaseRepository<MineInfoEntity> {
    private static final String SPECIAL_PHOTOGRAPHY = "";
    private static final String SPECIAL_MODERATOR = "";
    private static final String SPECIAL_ADMIN = "";
    private static final String SPECIAL_NEW = "";
    private static final int SPECIAL_ADMIN_IMAGE_SIZE = 200;
    private static final int SPECIAL_EDITOR_IMAGE_SIZE = 50;
    private static final int NORMAL_EDITOR_IMAGE_SIZE = 30;
    /**
     * volatile makes the double-checked locking in get see a fully constructed instance.
     */
    private static volatile UserRepository mInstance;
    private String mToken;
    private boolean mPhoneModelVisible;

    private UserRepository() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static UserRepository get() {
        if (mInstance == null) {
            synchronized (UserRepository.class) {
                if (mInstance == null) {
                    mInstance = new UserRepository();
                }
            }
        }

        return mInstance;
    }

    @Override
    protected void loadCache() {
        String time = Config.getString("cache_time");

        // Only OutOfMemoryError is caught; the stored token is then removed and mToken keeps its
        // earlier value.
        try {
            this.mToken = Ciphers.decode(time, Config.getString("cache_token"));
        } catch (OutOfMemoryError e) {
            Config.remove("cache_token");
            e.printStackTrace();
        }

        // Defaults to visible when the flag was never saved.
        this.mPhoneModelVisible = Config.getBoolean("cache_phone_model_visible", true);
        String result = Config.getString("cache_user_profile");
        MineInfoEntity user = Gsons.fromJson(result, MineInfoEntity.class);
        this.data.set(user);
    }

    public void saveCache(MineInfoEntity data) {
        // Memory is updated before the JSON is persisted; updateGrowthValue passes the same object
        // it just changed.
        this.data.set(data);
        String result = Gsons.toJson(data);
        Config.putString("cache_user_profile", result);
    }

    @Override
    public void clearCache() {
        // cache_time and cache_phone_model_visible survive, and mToken and data are untouched, so
        // logOut resets those itself.
        Config.remove(new String[]{"cache_user_profile", "cache_token", "cache_firebase_token", "cache_who_can_pm_me", "cache_blacklist_num", "last_close_time"});
        SessionHelper.get().clear();
    }

    @Override
    public void updateFromService() {
    }

    public void logOut() {
        this.clearCache();
        // With the token empty, isLogined is false from here on even though the singleton
        // persists.
        this.mToken = "";
        this.cleanCookie();
        // A fresh entity rather than null, so the getters' null checks pass and they read its
        // fields.
        this.data.set(new MineInfoEntity());
        EggHelper.get().resetTimer();
        // Posted last, so listeners already see the signed-out state.
        RxBus.getInstance().postKey("rx_event_logout_account");
    }

    private void cleanCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookies(null);
    }

    /**
     * True tells the caller to stop: either the agreement dialog was shown (checked first, against
     * the top activity rather than context) or the user is signed out and login was started.
     * context is cast, so it must be an Activity in that case.
     */
    public boolean needTriggerLogin(Context context) {
        if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(AppContextHolder.getTopActivity())) {
            return true;
        } else if (!this.isLogined()) {
            CommunityCoreManager.get().startLoginActivity((Activity) context);
            return true;
        } else {
            return false;
        }
    }

    public void updateLocalToken(String token) {
        // Empty tokens are ignored; a fresh timestamp and the token encoded with it are saved as
        // the pair loadCache reads back.
        if (!ClipboardUtil.isEmpty(token)) {
            this.mToken = token;
            String time = String.valueOf(System.currentTimeMillis());
            Config.putString("cache_time", time);
            Config.putString("cache_token", Ciphers.encode(time, this.mToken));
        }
    }

    public RxProperty<MineInfoEntity> getUser() {
        return this.data;
    }

    public boolean isLogined() {
        // Requires a loaded profile with a non-empty id and a non-empty token.
        return this.data.get() == null ? false : ClipboardUtil.isNotEmpty(this.getUserId()) && ClipboardUtil.isNotEmpty(this.mToken);
    }

    public boolean isAuthUser() {
        return this.data.get() == null ? false : this.data.get().isAuthUser();
    }

    public String getUserId() {
        return this.data.get() == null ? "" : this.data.get().id;
    }

    public String getUserName() {
        return this.data.get() == null ? "" : this.data.get().username;
    }

    public int getGrowthValue() {
        return this.data.get() == null ? 0 : this.data.get().growthValue;
    }

    public String getUserProvince() {
        return this.data.get() == null ? "" : this.data.get().province;
    }

    public String getUserAvatar() {
        return this.data.get() == null ? "" : this.data.get().avatar;
    }

    public String getMedalCount() {
        return this.data.get() == null ? "0" : this.data.get().medalCount;
    }

    public String getEncryUserId() {
        return this.data.get() == null ? "" : this.data.get().encryptId;
    }

    public String getToken() {
        // Never returns null.
        return ClipboardUtil.isEmpty(this.mToken) ? "" : this.mToken;
    }

    public int getUserGrowthValue() {
        return this.data.get() == null ? 0 : this.data.get().growthValue;
    }

    public void updateGrowthValue(int growthValue) {
        // Negative values and a missing profile are ignored; otherwise the change is persisted and
        // then broadcast.
        if (growthValue >= 0 && this.data.get() != null) {
            this.data.get().growthValue = growthValue;
            this.saveCache(this.data.get());
            RxBus.getInstance().postKeyValue("rx_event_update_growth_value", growthValue);
        }

    }

    public void updatePhoneModelVisible(boolean visible) {
        this.mPhoneModelVisible = visible;
        Config.putBoolean("cache_phone_model_visible", visible);
    }

    public boolean isPhoneModelVisible() {
        return this.mPhoneModelVisible;
    }

    public boolean isSpecialPostEditor() {
        return this.isSpecialEditorA() || this.isSpecialEditorK();
    }

    public boolean isVisiblePhoneModelDetail() {
        return this.isSpecialEditorA() || this.isSpecialEditorB() || this.isSpecialEditorC();
    }

    public boolean isVisibleSpecialGroup() {
        return this.isSpecialEditorA() || this.isSpecialEditorC() || this.isSpecialEditorN() || this.isSpecialEditorK();
    }

    public boolean isSpecialEditorN() {
        return this.isContainEditorType("");
    }

    public boolean isSpecialEditorK() {
        return this.isContainEditorType("");
    }

    public boolean isSpecialEditorA() {
        return this.isContainEditorType("");
    }

    public boolean isSpecialEditorB() {
        return this.isContainEditorType("");
    }

    public boolean isSpecialEditorC() {
        return this.isContainEditorType("");
    }

    /**
     * True for any non-empty group list, whatever each group's status.
     */
    public boolean isSpecialEditor() {
        return this.data.get() != null && this.data.get().editorGroupState != null && !this.data.get().editorGroupState.isEmpty();
    }

    public boolean isContainEditorType(String type) {
        if (this.data.get() != null && this.data.get().editorGroupState != null && !this.data.get().editorGroupState.isEmpty()) {
            for (MineGroupEntity editorGroup : this.data.get().editorGroupState) {
                // Only the group type is lowercased, so the argument must already be lowercase to
                // match.
                if (ClipboardUtil.isEqual(editorGroup.type.toLowerCase(), type)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Starts at 30 and scans only groups whose status is set. A type equal to any of the three
     * first constants raises the result to 50 and the scan goes on. A type equal to the fourth
     * returns 200 at once, and other types leave the result as it is. E.g. active groups
     * [first-match, fourth-match] return 200, and [first-match] alone returns 50.
     */
    public int getMaxPostImageSize() {
        int result = NORMAL_EDITOR_IMAGE_SIZE;
        if (this.data.get() != null && this.data.get().editorGroupState != null && !this.data.get().editorGroupState.isEmpty()) {
            int count = this.data.get().editorGroupState.size();

            for (int i = 0; i < count; ++i) {
                if (this.data.get().editorGroupState.get(i).status) {
                    String st = this.data.get().editorGroupState.get(i).type;
                    if (!TextUtils.equals(st, "") && !TextUtils.equals(st, "") && !TextUtils.equals(st, "")) {
                        if (TextUtils.equals(st, "")) {
                            return SPECIAL_ADMIN_IMAGE_SIZE;
                        }
                    } else {
                        result = SPECIAL_EDITOR_IMAGE_SIZE;
                    }
                }
            }
        }

        return result;
    }
}
