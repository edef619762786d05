/*
 * Exposes the global new-user-register action for this dialog by returning what
 * NavOneKeyRegisterDirections.actionGlobalNewUserRegister returns.
 */
package com.platform.usercenter.ui.onkey;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavOneKeyRegisterDirections;

public class SelectSimInfoDialogFragmentDirections {
    private SelectSimInfoDialogFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalNewUserRegister() {
        return NavOneKeyRegisterDirections.actionGlobalNewUserRegister();
    }
}
