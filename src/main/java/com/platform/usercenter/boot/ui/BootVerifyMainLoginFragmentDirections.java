/*
 * Builds the NavDirections that leave BootVerifyMainLoginFragment. For password login, a caller
 * takes the builder from actionToFragmentBootPasswordLogin and chains the setters. The navigation
 * runtime then reads getActionId and getArguments from it. Verify-code login goes through
 * NavBootDirections' global action, with processToken and from passed on unchanged.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

/**
 * Navigation actions available from BootVerifyMainLoginFragment: password login (with the
 * region and name it was given) and the global verify-code login.
 */
public class BootVerifyMainLoginFragmentDirections {

    private BootVerifyMainLoginFragmentDirections() {
    }

    @NonNull
    public static ActionToFragmentBootPasswordLogin actionToFragmentBootPasswordLogin() {
        return new ActionToFragmentBootPasswordLogin();
    }

    @NonNull
    public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(
            @NonNull String processToken, @NonNull String from) {
        return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(processToken, from);
    }

    /**
     * Action to password login; countryCode and userName are sent as "" when not set.
     */
    public static class ActionToFragmentBootPasswordLogin implements NavDirections {
        private String countryCode = "";
        private String userName = "";

        private ActionToFragmentBootPasswordLogin() {
        }

        @NonNull
        public ActionToFragmentBootPasswordLogin setCountryCode(@NonNull String countryCode) {
            // The @NonNull mark does not stop Java callers from passing null, so this check throws
            // before a null can reach the bundle.
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.countryCode = countryCode;
            return this;
        }

        @NonNull
        public ActionToFragmentBootPasswordLogin setUserName(@NonNull String userName) {
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            this.userName = userName;
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // Both keys are always written, so when a setter was never called the destination
            // reads "" rather than finding the key missing.
            result.putString("countryCode", countryCode);
            result.putString("userName", userName);
            return result;
        }

        @Override
        public int getActionId() {
            // The navigation graph's id for the password-login action; the runtime resolves the
            // destination from it.
            return R.id.action_to_fragment_boot_password_login;
        }
    }
}
