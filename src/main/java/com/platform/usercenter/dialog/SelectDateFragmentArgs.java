/*
 * Carries the single required "birthday" string for SelectDateFragment in a map under that key.
 * fromBundle and the Builder both reject a missing or null birthday with IllegalArgumentException.
 * toBundle writes the value back under the same key, so fromBundle(args.toBundle()) gives an equal
 * object. equals and hashCode depend only on the birthday.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectDateFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    /**
     * Used by fromBundle, which fills the map after construction.
     */
    private SelectDateFragmentArgs() {

    }

    /**
     * The map is copied, so a Builder changed after build() does not affect instances it already
     * built.
     */
    private SelectDateFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SelectDateFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectDateFragmentArgs __result = new SelectDateFragmentArgs();
        bundle.setClassLoader(SelectDateFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("birthday")) {
            String birthday;
            birthday = bundle.getString("birthday");
            if (birthday == null) {
                throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("birthday", birthday);
        } else {
            throw new IllegalArgumentException("Required argument \"birthday\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getBirthday() {
        return (String) arguments.get("birthday");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("birthday")) {
            String birthday = (String) arguments.get("birthday");
            __result.putString("birthday", birthday);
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
        SelectDateFragmentArgs that = (SelectDateFragmentArgs) object;
        // Key presence is compared before the value. Every instance built through fromBundle or
        // the Builder holds the key, so two instances are equal exactly when their birthday
        // strings are equal.
        if (arguments.containsKey("birthday") != that.arguments.containsKey("birthday")) {
            return false;
        }
        if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1, so a birthday of "a" (hashCode 97) gives 31 + 97 = 128.
        result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectDateFragmentArgs{"
                + "birthday=" + getBirthday()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull String birthday) {

            if (birthday == null) {
                throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
            }
            arguments.put("birthday", birthday);
        }

        /**
         * Copies the original's map, so the original stays unchanged when this builder is edited.
         */
        public Builder(SelectDateFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public SelectDateFragmentArgs build() {
            SelectDateFragmentArgs result = new SelectDateFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setBirthday(@NonNull String birthday) {
            if (birthday == null) {
                throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("birthday", birthday);
            return this;
        }

        @NonNull
        public String getBirthday() {
            return (String) arguments.get("birthday");
        }
    }
}
