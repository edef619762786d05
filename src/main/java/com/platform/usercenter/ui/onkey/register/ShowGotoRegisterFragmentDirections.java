/*
 * Exposes the single navigation action reachable from this dialog by delegating to the same-named
 * NavOneKeyRegisterDirections action, and cannot be instantiated.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavOneKeyRegisterDirections;

public class ShowGotoRegisterFragmentDirections {
    private ShowGotoRegisterFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalNewUserRegister() {
        return NavOneKeyRegisterDirections.actionGlobalNewUserRegister();
    }
}
