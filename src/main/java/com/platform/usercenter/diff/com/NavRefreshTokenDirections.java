/*
 * Navigation directions for two actions: one to a password login screen with a from_log_tag
 * string, and one to a verify-code login screen with a from_one_key flag and an account_type
 * string. Each direction keeps its arguments in a map under their bundle key names and exposes the
 * action id; getArguments copies the map into a new Bundle for the navigation library.
 * Constructors and setters reject null strings with IllegalArgumentException. equals and hashCode
 * cover the arguments plus the action id, so two directions with the same values compare equal.
 */
package com.platform.usercenter.diff.com;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavRefreshTokenDirections {

    private NavRefreshTokenDirections() {
    }

    /**
     * Only entry point for the password action, since its constructor is private; the tag must be
     * non-null.
     */
    @NonNull
    public static ActionFragmentLoginWithPassword actionFragmentLoginWithPassword(
            @NonNull String fromLogTag) {
        return new ActionFragmentLoginWithPassword(fromLogTag);
    }

    /**
     * Only entry point for the verify-code action; accountType must be non-null while fromOneKey
     * has no check.
     */
    @NonNull
    public static ActionFragmentLoginWithVerifyCode actionFragmentLoginWithVerifyCode(
            boolean fromOneKey, @NonNull String accountType) {
        return new ActionFragmentLoginWithVerifyCode(fromOneKey, accountType);
    }

    public static class ActionFragmentLoginWithPassword implements NavDirections {
        /**
         * Raw map from bundle key to boxed value; the constructor always stores from_log_tag, so
         * the key is present on every instance.
         */
        private final HashMap arguments = new HashMap();

        private ActionFragmentLoginWithPassword(@NonNull String fromLogTag) {
            // The @NonNull annotation is not enforced at runtime, so this explicit check is what
            // stops a null tag reaching the Bundle.
            if (fromLogTag == null) {
                throw new IllegalArgumentException(
                        "Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from_log_tag", fromLogTag);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionFragmentLoginWithPassword setFromLogTag(@NonNull String fromLogTag) {
            if (fromLogTag == null) {
                throw new IllegalArgumentException(
                        "Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from_log_tag", fromLogTag);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_login_with_password;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on each call, copying only keys present in the map, so later
            // setter calls show up in the next Bundle but not in one already returned.
            Bundle __result = new Bundle();
            if (arguments.containsKey("from_log_tag")) {
                String fromLogTag = (String) arguments.get("from_log_tag");
                __result.putString("from_log_tag", fromLogTag);
            }
            return __result;
        }

        @NonNull
        public String getFromLogTag() {
            return (String) arguments.get("from_log_tag");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentLoginWithPassword that = (ActionFragmentLoginWithPassword) object;
            // Presence of the key is compared first, then the values with a null-safe equals, then
            // the action id.
            if (arguments.containsKey("from_log_tag") != that.arguments
                    .containsKey("from_log_tag")) {
                return false;
            }
            if (getFromLogTag() != null ? !getFromLogTag().equals(that.getFromLogTag())
                    : that.getFromLogTag() != null) {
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
            // Standard 31-multiplier hash: with a null tag the result is (31*1+0)*31 + actionId =
            // 961 + actionId, and int overflow wraps for large values.
            result = 31 * result + (getFromLogTag() != null ? getFromLogTag().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentLoginWithPassword(actionId=" + getActionId() + "){"
                    + "fromLogTag=" + getFromLogTag()
                    + "}";
        }
    }

    public static class ActionFragmentLoginWithVerifyCode implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFragmentLoginWithVerifyCode(boolean fromOneKey,
                @NonNull String accountType) {
            // from_one_key is stored before accountType is checked; a null accountType throws
            // here, so no half-filled instance escapes.
            this.arguments.put("from_one_key", fromOneKey);
            if (accountType == null) {
                throw new IllegalArgumentException(
                        "Argument \"account_type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("account_type", accountType);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionFragmentLoginWithVerifyCode setFromOneKey(boolean fromOneKey) {
            this.arguments.put("from_one_key", fromOneKey);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionFragmentLoginWithVerifyCode setAccountType(@NonNull String accountType) {
            if (accountType == null) {
                throw new IllegalArgumentException(
                        "Argument \"account_type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("account_type", accountType);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_login_with_verify_code;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("from_one_key")) {
                // The stored Boolean is unboxed into the primitive; the constructor always puts
                // this key, so the cast never meets a missing entry.
                boolean fromOneKey = (Boolean) arguments.get("from_one_key");
                __result.putBoolean("from_one_key", fromOneKey);
            }
            if (arguments.containsKey("account_type")) {
                String accountType = (String) arguments.get("account_type");
                __result.putString("account_type", accountType);
            }
            return __result;
        }

        public boolean getFromOneKey() {
            return (Boolean) arguments.get("from_one_key");
        }

        @NonNull
        public String getAccountType() {
            return (String) arguments.get("account_type");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentLoginWithVerifyCode that = (ActionFragmentLoginWithVerifyCode) object;
            if (arguments.containsKey("from_one_key") != that.arguments
                    .containsKey("from_one_key")) {
                return false;
            }
            // The flags are compared by value after the presence check, then account_type
            // null-safely, then the action id.
            if (getFromOneKey() != that.getFromOneKey()) {
                return false;
            }
            if (arguments.containsKey("account_type") != that.arguments
                    .containsKey("account_type")) {
                return false;
            }
            if (getAccountType() != null ? !getAccountType().equals(that.getAccountType())
                    : that.getAccountType() != null) {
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
            // Worked example: fromOneKey true and a null accountType give 31*1+1 = 32, then
            // 32*31+0 = 992, then 992*31 + actionId = 30752 + actionId.
            result = 31 * result + (getFromOneKey() ? 1 : 0);
            result = 31 * result + (getAccountType() != null ? getAccountType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentLoginWithVerifyCode(actionId=" + getActionId() + "){"
                    + "fromOneKey=" + getFromOneKey()
                    + ", accountType=" + getAccountType()
                    + "}";
        }
    }
}
