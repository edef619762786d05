/*
 * Carries the two string arguments of a login screen, maskTelephone and countryCallingCode,
 * between a Bundle and typed getters. Instances come only from fromBundle or the Builder, and both
 * refuse a missing or null value, so every instance holds both keys. toBundle writes them back
 * under the same names. Values live in an untyped HashMap keyed by the bundle key names, which the
 * getters, toBundle, equals and hashCode all read. The Builder copies that map rather than sharing
 * it.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class ShowGotoLoginFragmentArgs implements NavArgs {
    /**
     * Keys are the bundle key strings and values are Strings; the map is filled once at creation
     * and not changed afterwards.
     */
    private final HashMap arguments = new HashMap();

    private ShowGotoLoginFragmentArgs() {
    }

    private ShowGotoLoginFragmentArgs(HashMap argumentsMap) {
        // Copies the Builder's entries, so later setter calls on that Builder do not alter an
        // instance already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ShowGotoLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ShowGotoLoginFragmentArgs __result = new ShowGotoLoginFragmentArgs();
        // Sets the class loader the Bundle uses when it unparcels its contents.
        bundle.setClassLoader(ShowGotoLoginFragmentArgs.class.getClassLoader());
        // maskTelephone is checked before countryCallingCode, so a bundle lacking both fails with
        // the maskTelephone message.
        if (bundle.containsKey("maskTelephone")) {
            String maskTelephone;
            // A key present with a null value is rejected the same way as a missing key, so the
            // getters below never return null.
            maskTelephone = bundle.getString("maskTelephone");
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("maskTelephone", maskTelephone);
        } else {
            throw new IllegalArgumentException("Required argument \"maskTelephone\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("countryCallingCode")) {
            String countryCallingCode;
            countryCallingCode = bundle.getString("countryCallingCode");
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("countryCallingCode", countryCallingCode);
        } else {
            throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMaskTelephone() {
        return (String) arguments.get("maskTelephone");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
        return (String) arguments.get("countryCallingCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // These checks pass for every instance, since creation requires both keys, so the output
        // Bundle always carries both strings.
        if (arguments.containsKey("maskTelephone")) {
            String maskTelephone = (String) arguments.get("maskTelephone");
            __result.putString("maskTelephone", maskTelephone);
        }
        if (arguments.containsKey("countryCallingCode")) {
            String countryCallingCode = (String) arguments.get("countryCallingCode");
            __result.putString("countryCallingCode", countryCallingCode);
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
        ShowGotoLoginFragmentArgs that = (ShowGotoLoginFragmentArgs) object;
        // Compares key presence first, then the values with null-aware equals, so two instances
        // are equal exactly when both strings match.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1 the result is 31 * (31 + h1) + h2, that is 961 + 31 * h1 + h2, where h1
        // and h2 are the two strings' hash codes; it reads the same two values that equals
        // compares.
        result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
        result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ShowGotoLoginFragmentArgs{"
                + "maskTelephone=" + getMaskTelephone()
                + ", countryCallingCode=" + getCountryCallingCode()
                + "}";
    }

    /**
     * Creates arguments either from both strings or by copying an existing instance, so that one
     * value can be changed with a setter before build().
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(ShowGotoLoginFragmentArgs original) {
            // Copies the entries, so setters on this Builder leave the original instance
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String maskTelephone, @NonNull String countryCallingCode) {
            // If countryCallingCode is null, the exception comes after maskTelephone was stored,
            // but the constructor never completes, so no half-filled Builder is handed out.
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
        }

        @NonNull
        public ShowGotoLoginFragmentArgs build() {
            ShowGotoLoginFragmentArgs result = new ShowGotoLoginFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setMaskTelephone(@NonNull String maskTelephone) {
            // Setters keep the same non-null rule as fromBundle and return this for chaining.
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            return this;
        }

        @NonNull
        public Builder setCountryCallingCode(@NonNull String countryCallingCode) {
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getMaskTelephone() {
            // Reads the Builder's current value, reflecting any setter call made so far.
            return (String) arguments.get("maskTelephone");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCountryCallingCode() {
            return (String) arguments.get("countryCallingCode");
        }
    }
}
