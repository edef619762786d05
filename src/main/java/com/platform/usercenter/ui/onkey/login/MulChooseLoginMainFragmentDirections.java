/*
 * Supplies the navigation actions that start from the multi-login main fragment. Static factories
 * return either an argument-free action id, a delegate to NavMulLoginDirections for shared global
 * actions, or one of two local action classes. Each local class holds one required string argument
 * in a map and rejects null from both its constructor and its setter. It copies that map into a
 * new Bundle through getArguments when navigation runs. Both classes implement equals and hashCode
 * from the argument value and the action id.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class MulChooseLoginMainFragmentDirections {
    /**
     * Private, so only the static factories are used.
     */
    private MulChooseLoginMainFragmentDirections() {
    }

    @NonNull
    public static ActionFragmentChooseLogin actionFragmentChooseLogin(@NonNull String typeBusiness) {
        return new ActionFragmentChooseLogin(typeBusiness);
    }

    @NonNull
    public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(@NonNull String uCToken, @NonNull String url, @NonNull String source, boolean needCloseOK) {
        return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(uCToken, url, source, needCloseOK);
    }

    @NonNull
    public static NavDirections actionFragmentMulLoginMainToFragmentBiometricLogin() {
        return new ActionOnlyNavDirections(R.id.action_fragment_mul_login_main_to_fragment_biometric_login);
    }

    @NonNull
    public static NavDirections actionFragmentMulLoginMainToFragmentOnekeyLogin() {
        return new ActionOnlyNavDirections(R.id.action_fragment_mul_login_main_to_fragment_onekey_login);
    }

    @NonNull
    public static ActionFragmentOnekeyHalfLogin actionFragmentOnekeyHalfLogin(@NonNull String uiType) {
        return new ActionFragmentOnekeyHalfLogin(uiType);
    }

    @NonNull
    public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(boolean isFromOneKeyResg, @NonNull String ucToken) {
        return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(isFromOneKeyResg, ucToken);
    }

    @NonNull
    public static NavDirections actionGlobalSetPass() {
        return NavMulLoginDirections.actionGlobalSetPass();
    }

    @NonNull
    public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(@NonNull String emailToken, @NonNull String ucToken) {
        return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(emailToken, ucToken);
    }

    /**
     * Holds the type_business argument. Because both the constructor and setTypeBusiness reject
     * null, the key is always present with a non-null value once the object exists.
     */
    public static class ActionFragmentChooseLogin implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFragmentChooseLogin(@NonNull String typeBusiness) {
            if (typeBusiness != null) {
                arguments.put("type_business", typeBusiness);
            } else {
                throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on each call and copies only keys present in the map, under the
            // same key name the destination reads.
            Bundle __result = new Bundle();
            if (arguments.containsKey("type_business")) {
                String typeBusiness = (String) arguments.get("type_business");
                __result.putString("type_business", typeBusiness);
            }
            return __result;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentChooseLogin that = (ActionFragmentChooseLogin) object;
            // Equal only when both objects hold the key with equal values and share the action id.
            // The null branch on the next check is never taken, since null never enters the map.
            if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
                return false;
            }
            if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Starts at 1 and folds in the argument hash, then the action id. With argument hash h
            // and action id a, the result is 31 * (31 + h) + a, which is 961 + 31h + a and agrees
            // with equals.
            result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_choose_login;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public String getTypeBusiness() {
            return (String) arguments.get("type_business");
        }

        @NonNull
        public ActionFragmentChooseLogin setTypeBusiness(@NonNull String typeBusiness) {
            if (typeBusiness != null) {
                arguments.put("type_business", typeBusiness);
            } else {
                throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            return this;
        }

        @Override
        public String toString() {
            return "ActionFragmentChooseLogin(actionId=" + getActionId() + "){"
                    + "typeBusiness=" + getTypeBusiness()
                    + "}";
        }
    }

    /**
     * Same shape as ActionFragmentChooseLogin, but keyed by ui_type and bound to the half login
     * action. The fragment fills it with the ui_type taken from a half_dispatch result.
     */
    public static class ActionFragmentOnekeyHalfLogin implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFragmentOnekeyHalfLogin(@NonNull String uiType) {
            if (uiType != null) {
                arguments.put("ui_type", uiType);
            } else {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("ui_type")) {
                String uiType = (String) arguments.get("ui_type");
                __result.putString("ui_type", uiType);
            }
            return __result;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentOnekeyHalfLogin that = (ActionFragmentOnekeyHalfLogin) object;
            if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
                return false;
            }
            if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_onekey_half_login;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public String getUiType() {
            return (String) arguments.get("ui_type");
        }

        @NonNull
        public ActionFragmentOnekeyHalfLogin setUiType(@NonNull String uiType) {
            if (uiType != null) {
                arguments.put("ui_type", uiType);
            } else {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
            return this;
        }

        @Override
        public String toString() {
            return "ActionFragmentOnekeyHalfLogin(actionId=" + getActionId() + "){"
                    + "uiType=" + getUiType()
                    + "}";
        }
    }

}
