/*
 * Exposes the new-user registration action for this screen by delegating to
 * NavOneKeyRegisterDirections and returning its NavDirections unchanged.
 */
package com.platform.usercenter.ui.onkey.login;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavOneKeyRegisterDirections;

@SuppressWarnings("unused")
public class ShowGotoLoginFragmentDirections {
    private ShowGotoLoginFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalNewUserRegister() {
        return NavOneKeyRegisterDirections.actionGlobalNewUserRegister();
    }
}
