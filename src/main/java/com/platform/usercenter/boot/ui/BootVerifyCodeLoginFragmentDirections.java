/*
 * Supplies the navigation actions reachable from the verify-code login screen. The two global
 * actions pass their arguments unchanged to the matching NavBootDirections factories.
 * actionToFragmentBootPasswordLogin returns a fresh action whose optional countryCode and userName
 * are set by chained setters. When the action runs, getArguments writes an empty string for any
 * argument that was never set, so the destination always receives both keys.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootVerifyCodeLoginFragmentDirections {
    private BootVerifyCodeLoginFragmentDirections() {
    }

    @NonNull
    public static NavBootDirections.ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(@NonNull String processToken, @NonNull String cipherCiBaSet, boolean isFromPsChallenge) {
        return NavBootDirections.actionGlobalToFragmentBootSetPd(processToken, cipherCiBaSet, isFromPsChallenge);
    }

    @NonNull
    public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(@NonNull String processToken, @NonNull String cipherCiBaSet) {
        return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(processToken, cipherCiBaSet);
    }

    @NonNull
    public static ActionToFragmentBootPasswordLogin actionToFragmentBootPasswordLogin() {
        return new ActionToFragmentBootPasswordLogin();
    }

    public static class ActionToFragmentBootPasswordLogin implements NavDirections {
        /**
         * Starts empty; entries appear only through setCountryCode and setUserName.
         */
        private final HashMap arguments;

        private ActionToFragmentBootPasswordLogin() {
            this.arguments = new HashMap();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionToFragmentBootPasswordLogin actionToFragmentBootPasswordLogin = (ActionToFragmentBootPasswordLogin) obj;
            // Two actions are equal only if each key is set on both or on neither, the values
            // match, and the action ids match.
            if (this.arguments.containsKey("countryCode") != actionToFragmentBootPasswordLogin.arguments.containsKey("countryCode")) {
                return false;
            }
            if (getCountryCode() == null ? actionToFragmentBootPasswordLogin.getCountryCode() != null : !getCountryCode().equals(actionToFragmentBootPasswordLogin.getCountryCode())) {
                return false;
            }
            if (this.arguments.containsKey("userName") != actionToFragmentBootPasswordLogin.arguments.containsKey("userName")) {
                return false;
            }
            if (getUserName() == null) {
                if (actionToFragmentBootPasswordLogin.getUserName() != null) {
                    return false;
                }
            } else if (!getUserName().equals(actionToFragmentBootPasswordLogin.getUserName())) {
                return false;
            }
            // getActionId returns the same constant for every instance, so for two instances of
            // this class this check passes once the arguments match.
            if (getActionId() == actionToFragmentBootPasswordLogin.getActionId()) {
                return true;
            }
            return false;
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_to_fragment_boot_password_login;
        }

        @Override // androidx.navigation.NavDirections
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call; unset arguments fall back to an empty string
            // instead of being left out.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("countryCode")) {
                bundle.putString("countryCode", (String) this.arguments.get("countryCode"));
            } else {
                bundle.putString("countryCode", "");
            }
            if (this.arguments.containsKey("userName")) {
                bundle.putString("userName", (String) this.arguments.get("userName"));
            } else {
                bundle.putString("userName", "");
            }
            return bundle;
        }

        @NonNull
        public String getCountryCode() {
            // Before setCountryCode is called the map has no entry, so this returns null even
            // though getArguments would send an empty string.
            return (String) this.arguments.get("countryCode");
        }

        @NonNull
        public String getUserName() {
            return (String) this.arguments.get("userName");
        }

        public int hashCode() {
            int i = 0;
            // Mixes countryCode, userName and the action id with multiplier 31, using 0 for null
            // values; with nothing set the result is (0 + 31) * 31 * 31 plus the action id, that
            // is 29791 plus the action id.
            int hashCode = ((getCountryCode() != null ? getCountryCode().hashCode() : 0) + 31) * 31;
            if (getUserName() != null) {
                i = getUserName().hashCode();
            }
            return ((hashCode + i) * 31) + getActionId();
        }

        @NonNull
        public ActionToFragmentBootPasswordLogin setCountryCode(@NonNull String countryCode) {
            if (countryCode != null) {
                this.arguments.put("countryCode", countryCode);
                return this;
            }
            throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionToFragmentBootPasswordLogin setUserName(@NonNull String userName) {
            if (userName != null) {
                this.arguments.put("userName", userName);
                return this;
            }
            throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
        }

        public String toString() {
            // Reports null for any argument that has not been set, unlike getArguments, which
            // sends an empty string.
            return "ActionToFragmentBootPasswordLogin(actionId=" + getActionId() + "){countryCode=" + getCountryCode() + ", userName=" + getUserName() + "}";
        }
    }
}
