/*
 * Holds the one required "gender" string argument for a navigation destination and moves it to and
 * from a Bundle. fromBundle checks that the key is present and non-null before storing it, so an
 * args object read that way always has a gender. The Builder either copies an existing args
 * object's map or starts from a given gender, and build hands its map to a new args object.
 * Equality and hashing look only at whether gender is present and at its value.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectGenderFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    @NonNull
    public static SelectGenderFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectGenderFragmentArgs selectGenderFragmentArgs = new SelectGenderFragmentArgs();
        // Points the bundle at this class's loader before any value is read from it.
        bundle.setClassLoader(SelectGenderFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null both throw, with different messages.
        if (bundle.containsKey("gender")) {
            String string = bundle.getString("gender");
            if (string != null) {
                selectGenderFragmentArgs.arguments.put("gender", string);
                return selectGenderFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"gender\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public String getGender() {
        // Gives null only when the map has no "gender" entry, which the public ways of creating an
        // object do not produce.
        return (String) this.arguments.get("gender");
    }

    @Override
    public int hashCode() {
        // With no gender the hash is 31; otherwise it is 31 plus the string's hash, wrapping on
        // int overflow.
        return 31 + (getGender() != null ? getGender().hashCode() : 0);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // If the key is absent the bundle is returned empty, and fromBundle would reject it.
        if (this.arguments.containsKey("gender")) {
            bundle.putString("gender", (String) this.arguments.get("gender"));
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "SelectGenderFragmentArgs{gender=" + getGender() + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SelectGenderFragmentArgs selectGenderFragmentArgs = (SelectGenderFragmentArgs) obj;
        // Compares whether the key is present first, then the values, treating null on either
        // side.
        if (this.arguments.containsKey("gender") != selectGenderFragmentArgs.arguments.containsKey("gender")) {
            return false;
        }
        if (getGender() != null) {
            if (!getGender().equals(selectGenderFragmentArgs.getGender())) {
                return false;
            }
        } else if (selectGenderFragmentArgs.getGender() != null) {
            return false;
        }
        return true;
    }

    private SelectGenderFragmentArgs() {
    }

    private SelectGenderFragmentArgs(HashMap hashMap) {
        // Copies the entries, so later setGender calls on the Builder do not change an object that
        // was already built.
        this.arguments.putAll(hashMap);
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder(SelectGenderFragmentArgs selectGenderFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Starts from a copy, so editing the builder leaves the source args object unchanged.
            hashMap.putAll(selectGenderFragmentArgs.arguments);
        }

        @NonNull
        public SelectGenderFragmentArgs build() {
            // Each call gives a separate args object with its own copy of the current entries.
            return new SelectGenderFragmentArgs(this.arguments);
        }

        @NonNull
        public String getGender() {
            return (String) this.arguments.get("gender");
        }

        @NonNull
        public Builder setGender(@NonNull String str) {
            // Rejects null with the same message as fromBundle, so a built object never holds a
            // null gender.
            if (str != null) {
                this.arguments.put("gender", str);
                return this;
            }
            throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
        }

        public Builder(@NonNull String str) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // The gender passed here must be non-null, just as in setGender.
            if (str != null) {
                hashMap.put("gender", str);
                return;
            }
            throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
        }
    }
}
