/*
 * Holds the three required string arguments of the register dialog (maskTelephone,
 * countryCallingCode and processToken) in a map keyed by argument name, and converts them to and
 * from a Bundle. fromBundle checks the keys in a fixed order and throws on the first one that is
 * missing or null. Builder applies the same non-null rule in its constructor and in each setter.
 * Because of this, any instance built through those paths holds all three values. equals and
 * hashCode compare only these values, so two instances holding equal strings are interchangeable.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShowGotoRegisterFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; every put in this class stores a String, which is what
     * makes the casts in the getters hold.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static ShowGotoRegisterFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ShowGotoRegisterFragmentArgs __result = new ShowGotoRegisterFragmentArgs();
        // Set before any read so the bundle unparcels its contents with this class's loader.
        bundle.setClassLoader(ShowGotoRegisterFragmentArgs.class.getClassLoader());
        // Checks run in the order maskTelephone, countryCallingCode, processToken. For example, a
        // bundle missing both maskTelephone and processToken reports only maskTelephone.
        if (bundle.containsKey("maskTelephone")) {
            String maskTelephone;
            // Bundle.getString yields null both when the key maps to null and when it maps to a
            // non-String value, and either case is rejected below.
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
        if (bundle.containsKey("processToken")) {
            String processToken;
            processToken = bundle.getString("processToken");
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("processToken", processToken);
        } else {
            throw new IllegalArgumentException("Required argument \"processToken\" is missing and does not have an android:defaultValue");
        }
        // Reaching here means all three keys are present with non-null values.
        return __result;
    }

    @SuppressWarnings("unchecked")
    private ShowGotoRegisterFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ShowGotoRegisterFragmentArgs(HashMap argumentsMap) {
        // Copies the entries into this instance's own map, so later setter calls on the Builder
        // that supplied the map do not change an already built object.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMaskTelephone() {
        // Returns null only if the key is absent, which fromBundle and the three-argument Builder
        // constructor both prevent.
        return (String) arguments.get("maskTelephone");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
        return (String) arguments.get("countryCallingCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
        return (String) arguments.get("processToken");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Each key is written only when present. A fromBundle call on the result therefore
        // succeeds exactly when all three were present here.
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

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ShowGotoRegisterFragmentArgs that = (ShowGotoRegisterFragmentArgs) object;
        // Key presence is compared before values, so an instance lacking a key never equals one
        // that has it.
        if (arguments.containsKey("maskTelephone") != that.arguments.containsKey("maskTelephone")) {
            return false;
        }
        // Null-safe comparison, so two absent values count as equal rather than throwing.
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
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three values in declaration order with multiplier 31, using 0 for null. For
        // example, with all three null the result is 31 × (31 × (31 × 1)) = 29791.
        int result = 1;
        result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
        result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
        result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces text such as ShowGotoRegisterFragmentArgs{maskTelephone=…,
        // countryCallingCode=…, processToken=…}, with the values in declaration order.
        return "ShowGotoRegisterFragmentArgs{"
                + "maskTelephone=" + getMaskTelephone()
                + ", countryCallingCode=" + getCountryCallingCode()
                + ", processToken=" + getProcessToken()
                + "}";
    }

    /**
     * Collects values in its own map and validates each one as it is set, so the object returned
     * by build needs no further check.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from another instance's values, which were already validated when that instance
         * was made.
         */
        public Builder(ShowGotoRegisterFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String maskTelephone, @NonNull String countryCallingCode,
                @NonNull String processToken) {
            // The @NonNull annotations do not stop null at run time, so each argument is checked
            // explicitly and the first null one throws.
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

        @NonNull
        public ShowGotoRegisterFragmentArgs build() {
            // The constructor copies the map, so this builder can keep being changed and reused
            // after build.
            ShowGotoRegisterFragmentArgs result = new ShowGotoRegisterFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setMaskTelephone(@NonNull String maskTelephone) {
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

        @NonNull
        public Builder setProcessToken(@NonNull String processToken) {
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("processToken", processToken);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getMaskTelephone() {
            // Reads the builder's current value, which reflects any setter called since
            // construction.
            return (String) arguments.get("maskTelephone");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCountryCallingCode() {
            return (String) arguments.get("countryCallingCode");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getProcessToken() {
            return (String) arguments.get("processToken");
        }
    }
}
