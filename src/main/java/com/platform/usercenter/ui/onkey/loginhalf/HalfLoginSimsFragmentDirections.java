/*
 * Gives the SIM selection dialog its outgoing navigation actions by forwarding each call, with
 * unchanged arguments, to NavMulLoginDirections. The actions and their argument checks are
 * therefore the ones defined there. The private constructor leaves only the static methods usable.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;

public class HalfLoginSimsFragmentDirections {
    private HalfLoginSimsFragmentDirections() {
    }

    @NonNull
    public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
            @NonNull String registerAccount, @NonNull String registerCode,
            @NonNull String registerCountryCode, boolean isRegisterThird) {
        return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(registerAccount,
                registerCode, registerCountryCode, isRegisterThird);
    }

    /**
     * Builds the action that opens the half-login set-password screen, carrying the show_skip and
     * from values that HalfLoginSetPwdFragmentArgs later reads back.
     */
    @NonNull
    public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
            boolean showSkip, @NonNull String from) {
        return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(showSkip, from);
    }

    @NonNull
    public static NavDirections actionGlobalSetPass() {
        return NavMulLoginDirections.actionGlobalSetPass();
    }

    @NonNull
    public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
            @NonNull String oldAccount, @NonNull String countryCode) {
        return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(oldAccount,
                countryCode);
    }
}
