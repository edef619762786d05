/*
 * Builds the navigation actions available from the one-key login screen. Four factories forward to
 * the shared NavMulLoginDirections actions with the same arguments. The fifth builds a local
 * action to the prompt screen, which keeps three string arguments in a map, copies them into a
 * Bundle for the navigation controller, and compares itself by those arguments and its action id.
 * Every argument of the local action must be non-null: the constructor and the setters throw
 * IllegalArgumentException on null.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class OneKeyLoginFragmentDirections {
    /**
     * The private constructor leaves only the static factories as entry points.
     */
    private OneKeyLoginFragmentDirections() {
    }

    /**
     * This factory and the next three add nothing to the shared actions, so their argument rules
     * and results are those of NavMulLoginDirections.
     */
    @NonNull
    public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
            @NonNull String token, @NonNull String nameGlobalCode, @NonNull String userNameMask, boolean isGotoLogin) {
        return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(token, nameGlobalCode, userNameMask, isGotoLogin);
    }

    @NonNull
    public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
            boolean isLocal2, @NonNull String name) {
        return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(isLocal2, name);
    }

    /**
     * Takes no arguments and returns the shared action typed only as NavDirections.
     */
    @NonNull
    public static NavDirections actionGlobalSetPass() {
        return NavMulLoginDirections.actionGlobalSetPass();
    }

    @NonNull
    public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
            @NonNull String accountName, @NonNull String countryCallingCode) {
        return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(accountName, countryCallingCode);
    }

    /**
     * The only action built in this class; OneKeyLoginFragment uses it to open the prompt with the
     * masked phone number, the calling code and the process token.
     */
    @NonNull
    public static ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister actionFragmentOnekeyLoginToFragmentShowLoginGotoRegister(
            @NonNull String maskTelephone, @NonNull String countryCallingCode, @NonNull String processToken) {
        return new ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister(maskTelephone, countryCallingCode, processToken);
    }

    /**
     * Carries the three arguments for the prompt destination. Each setter returns this, so values
     * can be replaced in a chain after construction.
     */
    public static class ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister implements NavDirections {
        /**
         * Raw map from argument name to String value. getArguments, equals, hashCode and the
         * getters all read it by the same three keys, so a key must be spelled identically
         * everywhere.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Validates and stores each argument in turn. A null in a later argument throws after the
         * earlier ones were put, but the object is then never returned. After a successful
         * construction all three keys are always present.
         */
        private ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister(@NonNull String maskTelephone, @NonNull String countryCallingCode, @NonNull String processToken) {
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("processToken", processToken);
        }

        /**
         * Replaces the stored masked telephone; a null value throws and leaves the old value in
         * place.
         */
        @NonNull
        public ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister setMaskTelephone(@NonNull String maskTelephone) {
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            return this;
        }

        @NonNull
        public ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister setCountryCallingCode(@NonNull String countryCallingCode) {
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
            return this;
        }

        @NonNull
        public ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister setProcessToken(@NonNull String processToken) {
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("processToken", processToken);
            return this;
        }

        /**
         * Copies each present argument into a new Bundle under the same key. Since all three keys
         * are set at construction, the bundle always holds three strings.
         */
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("maskTelephone")) {
                String maskTelephone = (String) arguments.get("maskTelephone");
                __result.putString("maskTelephone", maskTelephone);
            }
            if (arguments.containsKey("countryCallingCode")) {
                String countryCallingCode = (String) arguments.get("countryCallingCode");
                __result.putString("countryCallingCode", countryCallingCode);
            }
            if (arguments.containsKey("processToken")) {
                String processToken = (String) arguments.get("processToken");
                __result.putString("processToken", processToken);
            }
            return __result;
        }

        /**
         * Resource id of the navigation action this object triggers; it also takes part in
         * equality and the hash.
         */
        @Override
        public int getActionId() {
            return R.id.action_fragment_onekey_login_to_fragment_show_login_goto_register;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister that = (ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister) object;
            // For each key, presence is compared first, then the value with a null-safe equals.
            if (arguments.containsKey("maskTelephone") != that.arguments.containsKey("maskTelephone")) {
                return false;
            }
            if (getMaskTelephone() != null ? !getMaskTelephone().equals(that.getMaskTelephone()) : that.getMaskTelephone() != null) {
                return false;
            }
            if (arguments.containsKey("countryCallingCode") != that.arguments.containsKey("countryCallingCode")) {
                return false;
            }
            if (getCountryCallingCode() != null ? !getCountryCallingCode().equals(that.getCountryCallingCode()) : that.getCountryCallingCode() != null) {
                return false;
            }
            if (arguments.containsKey("processToken") != that.arguments.containsKey("processToken")) {
                return false;
            }
            if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
                return false;
            }
            // Objects with equal arguments but different ids would be unequal. Here the id is the
            // same constant for every instance, so this check never decides the result.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Combines the three argument hashes and the action id with the usual multiply-by-31
         * scheme, using 0 for null, so equal objects give equal hashes. Example: with all three
         * argument hashes 0 and action id n, the steps give 31, 961, 29791 and then 923521 + n.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
            result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
            result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Lists the action id and all three arguments, the process token included, in readable
         * form.
         */
        @Override
        public String toString() {
            return "ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister(actionId=" + getActionId() + "){"
                    + "maskTelephone=" + getMaskTelephone()
                    + ", countryCallingCode=" + getCountryCallingCode()
                    + ", processToken=" + getProcessToken()
                    + "}";
        }

        /**
         * Read straight from the map and cast to String, because the map is raw.
         */
        @NonNull
        public String getMaskTelephone() {
            return (String) arguments.get("maskTelephone");
        }

        @NonNull
        public String getCountryCallingCode() {
            return (String) arguments.get("countryCallingCode");
        }

        @NonNull
        public String getProcessToken() {
            return (String) arguments.get("processToken");
        }
    }

}
