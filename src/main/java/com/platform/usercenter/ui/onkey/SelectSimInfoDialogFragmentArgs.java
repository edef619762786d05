/*
 * Holds the single navigation argument type_business for the SIM-selection dialog, stored in a map
 * keyed by argument name. fromBundle reads and checks it from a Bundle, toBundle writes it back
 * under the same key, and Builder either starts from a value or copies an existing instance,
 * rejecting null in every path. Equality and hashing look only at that one string, so two
 * instances holding the same value are interchangeable.
 */
package com.platform.usercenter.ui.onkey;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectSimInfoDialogFragmentArgs implements NavArgs {

    /**
     * Keyed by the bundle key string with String values, which is why every getter casts on read.
     */
    private final HashMap arguments = new HashMap();

    private SelectSimInfoDialogFragmentArgs() {
    }

    /**
     * Copies the builder's entries, so later setTypeBusiness calls on the same Builder do not
     * change an instance already built.
     */
    private SelectSimInfoDialogFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SelectSimInfoDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectSimInfoDialogFragmentArgs __result = new SelectSimInfoDialogFragmentArgs();
        // Sets the class loader before any read, which a Bundle needs when it has to unmarshal
        // app-defined types.
        bundle.setClassLoader(SelectSimInfoDialogFragmentArgs.class.getClassLoader());
        // The argument has no default, so a missing key and a null value both throw
        // IllegalArgumentException instead of giving an instance without it; for example an empty
        // Bundle fails in the else branch.
        if (bundle.containsKey("type_business")) {
            String typeBusiness;
            typeBusiness = bundle.getString("type_business");
            if (typeBusiness == null) {
                throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("type_business", typeBusiness);
        } else {
            throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTypeBusiness() {
        // Returns null only when the map lacks the key, which fromBundle and the String Builder
        // constructor do not allow.
        return (String) arguments.get("type_business");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes the key only when present, so the result holds one string under type_business
        // that fromBundle can read back.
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
        SelectSimInfoDialogFragmentArgs that = (SelectSimInfoDialogFragmentArgs) object;
        // Key presence is compared first, then the values with a null-aware equals; two instances
        // both holding "a" are equal.
        if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
            return false;
        }
        if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1 and folds in the one value with factor 31, so a value with hash h gives 31
        // + h, consistent with equals.
        result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectSimInfoDialogFragmentArgs{"
                + "typeBusiness=" + getTypeBusiness()
                + "}";
    }

    public static class Builder {

        private final HashMap arguments = new HashMap();

        /**
         * Copies an existing instance's map so a changed copy can be built while the original
         * stays as it is.
         */
        public Builder(SelectSimInfoDialogFragmentArgs original) {
            arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String typeBusiness) {
            if (typeBusiness == null) {
                throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            arguments.put("type_business", typeBusiness);
        }

        @NonNull
        public SelectSimInfoDialogFragmentArgs build() {
            SelectSimInfoDialogFragmentArgs result = new SelectSimInfoDialogFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setTypeBusiness(@NonNull String typeBusiness) {
            if (typeBusiness == null) {
                throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            arguments.put("type_business", typeBusiness);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTypeBusiness() {
            return (String) arguments.get("type_business");
        }
    }
}
