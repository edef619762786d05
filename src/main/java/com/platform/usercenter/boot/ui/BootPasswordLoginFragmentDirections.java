/*
 * Exposes the navigation actions available from the boot password login screen as static
 * factories. Two of them delegate to the shared global actions in NavBootDirections, one is a
 * plain action id with no arguments, and one returns ActionToFragmentBootVerifyMainLogin. That
 * class collects countryCode, userName and is_show_keyboard in a HashMap through chained setters.
 * NavController then reads its action id and its argument Bundle. Values that were never set fall
 * back to "" or false only when getArguments builds the Bundle, not in the map itself.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootPasswordLoginFragmentDirections {
    private BootPasswordLoginFragmentDirections() {
    }

    @NonNull
    public static NavBootDirections.ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(@NonNull String fromProcessToken, @NonNull String getSetPdTokenType, boolean goVerifyCode) {
        // Returns the global action object from NavBootDirections unchanged, so its arguments and
        // action id come from that class.
        return NavBootDirections.actionGlobalToFragmentBootSetPd(fromProcessToken, getSetPdTokenType, goVerifyCode);
    }

    @NonNull
    public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(@NonNull String fromProcessToken, @NonNull String fragmentName) {
        return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(fromProcessToken, fragmentName);
    }

    @NonNull
    public static NavDirections actionToFragmentBootForgetPassword() {
        // ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_to_fragment_boot_forget_password);
    }

    @NonNull
    public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
        return new ActionToFragmentBootVerifyMainLogin();
    }

    /**
     * Builder-style directions object: each setter stores a value and returns this, so calls can
     * be chained before the object is passed to navigate.
     */
    public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
        /**
         * Starts empty; a key exists only after its setter has been called.
         */
        private final HashMap arguments = new HashMap();

        private ActionToFragmentBootVerifyMainLogin() {
        }

        /**
         * Compares key presence and value for each of the three arguments and then the action id,
         * so an unset countryCode is not equal to one set explicitly to "".
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionToFragmentBootVerifyMainLogin other = (ActionToFragmentBootVerifyMainLogin) obj;
            if (this.arguments.containsKey("countryCode") != other.arguments.containsKey("countryCode")) {
                return false;
            }
            if (getCountryCode() == null ? other.getCountryCode() != null : !getCountryCode().equals(other.getCountryCode())) {
                return false;
            }
            if (this.arguments.containsKey("userName") != other.arguments.containsKey("userName")) {
                return false;
            }
            if (getUserName() == null ? other.getUserName() != null : !getUserName().equals(other.getUserName())) {
                return false;
            }
            if (this.arguments.containsKey("is_show_keyboard") != other.arguments.containsKey("is_show_keyboard")) {
                return false;
            }
            if (getIsShowKeyboard() != other.getIsShowKeyboard()) {
                return false;
            }
            // Action ids are compared as well, although every instance of this class returns the
            // same resource id.
            if (getActionId() == other.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_fragment_boot_verify_main_login;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Builds a fresh Bundle on every call and fills any missing value with a default, so
            // the destination always receives all three keys; for example, setting only
            // is_show_keyboard to true gives countryCode "", userName "" and is_show_keyboard
            // true.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("countryCode")) {
                result.putString("countryCode", (String) this.arguments.get("countryCode"));
            } else {
                result.putString("countryCode", "");
            }
            if (this.arguments.containsKey("userName")) {
                result.putString("userName", (String) this.arguments.get("userName"));
            } else {
                result.putString("userName", "");
            }
            if (this.arguments.containsKey("is_show_keyboard")) {
                result.putBoolean("is_show_keyboard", (Boolean) this.arguments.get("is_show_keyboard"));
            } else {
                result.putBoolean("is_show_keyboard", false);
            }
            return result;
        }

        @NonNull
        public String getCountryCode() {
            return (String) this.arguments.get("countryCode");
        }

        public boolean getIsShowKeyboard() {
            // Unboxes the Boolean stored by setIsShowKeyboard; unlike getArguments, it applies no
            // false default of its own.
            return (Boolean) this.arguments.get("is_show_keyboard");
        }

        @NonNull
        public String getUserName() {
            return (String) this.arguments.get("userName");
        }

        @Override
        public int hashCode() {
            // Folds the fields in with multiplier 31, treating a null string as 0 and true as 1:
            // with "", "" and true, the value goes 1, 31, 961, 29792, and the final step adds the
            // action id to 29792 * 31.
            int result = 1;
            result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
            result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
            result = 31 * result + (getIsShowKeyboard() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @NonNull
        public ActionToFragmentBootVerifyMainLogin setCountryCode(@NonNull String countryCode) {
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            return this;
        }

        @NonNull
        public ActionToFragmentBootVerifyMainLogin setIsShowKeyboard(boolean isShowKeyboard) {
            this.arguments.put("is_show_keyboard", isShowKeyboard);
            return this;
        }

        @NonNull
        public ActionToFragmentBootVerifyMainLogin setUserName(@NonNull String userName) {
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("userName", userName);
            return this;
        }

        public String toString() {
            return "ActionToFragmentBootVerifyMainLogin(actionId=" + getActionId() + "){countryCode=" + getCountryCode() + ", userName=" + getUserName() + ", isShowKeyboard=" + getIsShowKeyboard() + "}";
        }
    }
}
