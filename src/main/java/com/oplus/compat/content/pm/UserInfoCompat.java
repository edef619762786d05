/*
 * Wraps an android UserInfo so callers can read its handle, id and enabled state behind release
 * checks. An instance is built either from a UserInfo or from an inner wrapper object. In the
 * wrapper case, the UserInfo is extracted by reflection or through UserInfoBridge. If extraction
 * fails, the error is only logged and userInfo stays null, which getUserHandle and getId turn into
 * null and -1.
 */
package com.oplus.compat.content.pm;

import android.content.pm.UserInfo;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.inner.content.pm.UserInfoWrapper;

import annotation.MethodOnly;

import version.VersionUtils;

/**
 * UserInfo compatibility
 *
 */
public class UserInfoCompat {

    private UserInfo userInfo;
    /**
     * Holds the wrapper passed to the Object constructor; it stays null when the UserInfo
     * constructor is used.
     */
    private Object rawUserInfo;
    private static final String TAG = "UserInfoNative";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserInfoCompat(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Use object get UserInfo
     *
     * @param userInfo
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public UserInfoCompat(Object userInfo)
    {
        // On inner builds the UserInfo is read from the wrapper's field through the holder's
        // accessor; on Q and later it goes through UserInfoBridge. Below Q the thrown exception is
        // caught right here, so the constructor does not propagate it and leaves userInfo null.
        try {
            if (VersionUtils.isOplusInner()) {
                this.rawUserInfo = userInfo;
                this.userInfo = (UserInfo) UserInfoHolder.getUserInfoAccessor().get(rawUserInfo);
            } else if (VersionUtils.isAtLeastQ()) {
                this.rawUserInfo = userInfo;
                this.userInfo = (UserInfo)getUserInfoHelper(userInfo);
            } else {
                throw new UnSupportedApiVersionException();
            }
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Initialized only when the inner branch first calls getUserInfoAccessor, so other builds skip
     * the reflective binding.
     */
    private static class UserInfoHolder {
        private static com.oplus.utils.reflect.RefObject<UserInfo> userInfoAccessor;

        static
        {
            com.oplus.utils.reflect.RefClass.load(UserInfoHolder.class,UserInfoWrapper.class);
        }

        static com.oplus.utils.reflect.RefObject<UserInfo> getUserInfoAccessor() {
            return userInfoAccessor;
        }
    }

    /**
     * Get userInfo's userHandle
     *
     * @throws UnSupportedApiVersionException
     * @see android.content.pm.UserInfo#getUserHandle()
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserHandle getUserHandle() throws UnSupportedApiVersionException {
        if (!VersionUtils.isAtLeastL()) {
            throw new UnSupportedApiVersionException();
        }
        // A null userInfo, for example after failed extraction in the Object constructor, yields
        // null instead of throwing.
        return userInfo != null ? userInfo.getUserHandle() : null;
    }

    /**
     * Get userInfo's id
     *
     * @return id
     * @throws UnSupportedApiVersionException
     * @see android.content.pm.UserInfo#id
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int getId() throws UnSupportedApiVersionException {
        if (!VersionUtils.isAtLeastL()) {
            throw new UnSupportedApiVersionException();
        }
        // -1 marks an instance that captured no UserInfo.
        return userInfo != null ? userInfo.id : -1;
    }

    /**
     * Get UserInfo isEnabled
     *
     * @throws UnSupportedApiVersionException
     * @see android.content.pm.UserInfo#isEnabled()
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean isEnabled() throws UnSupportedApiVersionException {
        if (!VersionUtils.isAtLeastQ()) {
            throw new UnSupportedApiVersionException();
        }
        // Unlike getId and getUserHandle, a null userInfo here throws NullPointerException rather
        // than returning a default.
        return userInfo.isEnabled();
    }

    @MethodOnly
    private static Object getUserInfoHelper(Object userInfoWrapper) {
        return UserInfoBridge.getUserInfo(userInfoWrapper);
    }

    /**
     * Reads the handle from the wrapper through the bridge rather than from the extracted UserInfo
     * field.
     */
    @MethodOnly
    private static Object getUserHandleHelper(Object userInfoWrapper) {
        return UserInfoBridge.getUserHandle2(userInfoWrapper);
    }

    @MethodOnly
    private static Object getIdHelper(Object userInfoWrapper) {
        return UserInfoBridge.getId2(userInfoWrapper);
    }

    @MethodOnly
    private static Object isEnabledHelper(Object userInfoWrapper) {
        return UserInfoBridge.isEnabled2(userInfoWrapper);
    }
}
