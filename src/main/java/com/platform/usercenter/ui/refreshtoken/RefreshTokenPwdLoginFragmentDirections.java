/*
 * Static helpers that pass both actions and their arguments unchanged to
 * NavRefreshTokenDirections; the private constructor prevents instances.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.annotation.NonNull;

import com.platform.usercenter.diff.com.NavRefreshTokenDirections;

public class RefreshTokenPwdLoginFragmentDirections {
    private RefreshTokenPwdLoginFragmentDirections() {
    }

    @NonNull
    public static NavRefreshTokenDirections.ActionFragmentLoginWithPassword actionFragmentLoginWithPassword(@NonNull String fromLogTag) {
        return NavRefreshTokenDirections.actionFragmentLoginWithPassword(fromLogTag);
    }

    @NonNull
    public static NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode actionFragmentLoginWithVerifyCode(boolean isRegister, @NonNull String accountType) {
        return NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(isRegister, accountType);
    }
}
