/*
 * Static builders of navigation directions for the refresh-token screens. The two login actions
 * delegate to NavRefreshTokenDirections with the arguments unchanged, and the other two wrap a
 * bare action id that carries no arguments.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;

public class RefreshTokenDispatchFragmentDirections {

    /**
     * Private so the class is used only through its static methods.
     */
    private RefreshTokenDispatchFragmentDirections() {
    }

    @NonNull
    public static NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode actionFragmentLoginWithVerifyCode(boolean isUpgradeToken, @NonNull String pageType) {
        return NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(isUpgradeToken, pageType);
    }

    @NonNull
    public static NavRefreshTokenDirections.ActionFragmentLoginWithPassword actionFragmentLoginWithPassword(@NonNull String pageType) {
        return NavRefreshTokenDirections.actionFragmentLoginWithPassword(pageType);
    }


    @NonNull
    public static NavDirections actionRefreshTokenMulChoose() {
        return new ActionOnlyNavDirections(R.id.action_refresh_token_mul_choose);
    }

    @NonNull
    public static NavDirections actionFreezeToken() {
        return new ActionOnlyNavDirections(R.id.action_freeze_token);
    }
}
