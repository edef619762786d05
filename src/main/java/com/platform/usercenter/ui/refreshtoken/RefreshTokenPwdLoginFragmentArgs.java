/*
 * Holds the one navigation argument, from_log_tag, of the password dialog in a map and converts it
 * to and from a Bundle. fromBundle rejects a missing or null value, and the Builder rejects null.
 * equals and hashCode consider only that tag.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RefreshTokenPwdLoginFragmentArgs implements NavArgs {
    /**
     * A raw map keyed by argument name; values are cast back to String when read.
     */
    private final HashMap arguments = new HashMap();

    private RefreshTokenPwdLoginFragmentArgs() {
    }

    @SuppressWarnings("unused")
    private RefreshTokenPwdLoginFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static RefreshTokenPwdLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefreshTokenPwdLoginFragmentArgs __result = new RefreshTokenPwdLoginFragmentArgs();
        // Sets this class's loader on the bundle before any value is read from it.
        bundle.setClassLoader(RefreshTokenPwdLoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("from_log_tag")) {
            String fromLogTag;
            fromLogTag = bundle.getString("from_log_tag");
            if (fromLogTag == null) {
                throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("from_log_tag", fromLogTag);
        } else {
            throw new IllegalArgumentException("Required argument \"from_log_tag\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getFromLogTag() {
        return (String) arguments.get("from_log_tag");
    }

    @SuppressWarnings("unused")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The key is written only when present, so a bundle from an instance without it would make
        // fromBundle throw.
        if (arguments.containsKey("from_log_tag")) {
            String fromLogTag = (String) arguments.get("from_log_tag");
            __result.putString("from_log_tag", fromLogTag);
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
        RefreshTokenPwdLoginFragmentArgs that = (RefreshTokenPwdLoginFragmentArgs) object;
        // Two instances are equal only when both have or both lack the key and their tags match,
        // with null-safe comparison.
        if (arguments.containsKey("from_log_tag") != that.arguments.containsKey("from_log_tag")) {
            return false;
        }
        if (getFromLogTag() != null ? !getFromLogTag().equals(that.getFromLogTag()) : that.getFromLogTag() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1 and adds the tag's hash; for the tag "a" (hash 97) the result is 31 + 97 =
        // 128.
        result = 31 * result + (getFromLogTag() != null ? getFromLogTag().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefreshTokenPwdLoginFragmentArgs{"
                + "fromLogTag=" + getFromLogTag()
                + "}";
    }

    @SuppressWarnings("unused")
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the map so that later setter calls do not change the original.
         */
        public Builder(RefreshTokenPwdLoginFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * The tag is required up front, so a Builder made this way always holds a non-null value.
         */
        public Builder(@NonNull String fromLogTag) {
            if (fromLogTag == null) {
                throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from_log_tag", fromLogTag);
        }

        @NonNull
        public RefreshTokenPwdLoginFragmentArgs build() {
            // The private constructor copies the map with putAll, so later Builder changes do not
            // affect an instance already built.
            RefreshTokenPwdLoginFragmentArgs result = new RefreshTokenPwdLoginFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setFromLogTag(@NonNull String fromLogTag) {
            if (fromLogTag == null) {
                throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from_log_tag", fromLogTag);
            // Returns the builder itself so calls can be chained.
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getFromLogTag() {
            return (String) arguments.get("from_log_tag");
        }
    }
}
