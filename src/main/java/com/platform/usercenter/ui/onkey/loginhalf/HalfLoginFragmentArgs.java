/*
 * Carries the single required string argument ui_type of a half-screen login screen between a
 * Bundle and a typed getter. fromBundle and the Builder both reject a missing or null value, so
 * every instance holds ui_type. toBundle writes it back under the same key, and equals and
 * hashCode compare only that string.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class HalfLoginFragmentArgs implements NavArgs {
    /**
     * Holds the one entry "ui_type" mapped to a String, filled at creation and not changed
     * afterwards.
     */
    private final HashMap arguments = new HashMap();

    private HalfLoginFragmentArgs() {
    }

    private HalfLoginFragmentArgs(HashMap argumentsMap) {
        // Copies the Builder's map, so later setUiType calls do not reach an instance already
        // built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static HalfLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfLoginFragmentArgs __result = new HalfLoginFragmentArgs();
        // Sets the class loader the Bundle uses when it unparcels its values.
        bundle.setClassLoader(HalfLoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ui_type")) {
            String uiType;
            // A ui_type key mapped to null is rejected just like an absent key, so getUiType never
            // returns null.
            uiType = bundle.getString("ui_type");
            if (uiType == null) {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("ui_type", uiType);
        } else {
            throw new IllegalArgumentException("Required argument \"ui_type\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUiType() {
        return (String) arguments.get("ui_type");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // This check passes for every instance made through fromBundle or the Builder, so the
        // Bundle always carries ui_type.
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
        HalfLoginFragmentArgs that = (HalfLoginFragmentArgs) object;
        if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
            return false;
        }
        if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Gives 31 + h, where h is the string's hash code; for "a", whose hash is 97, the result
        // is 128.
        result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HalfLoginFragmentArgs{"
                + "uiType=" + getUiType()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copying the entries lets setUiType change the value without touching the original
         * instance.
         */
        public Builder(HalfLoginFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String uiType) {
            if (uiType == null) {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("ui_type", uiType);
        }

        @NonNull
        public HalfLoginFragmentArgs build() {
            HalfLoginFragmentArgs result = new HalfLoginFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setUiType(@NonNull String uiType) {
            if (uiType == null) {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
            // Replaces the previous value and returns this for chaining.
            this.arguments.put("ui_type", uiType);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUiType() {
            return (String) arguments.get("ui_type");
        }
    }
}
