/*
 * Holds the two string navigation arguments, countryCode and userName, for the boot password login
 * screen, and converts them to and from a Bundle. fromBundle fills a private HashMap from an
 * incoming Bundle, substituting an empty string for a missing key and rejecting a key that is
 * present but null. toBundle writes the same keys back with the same empty-string fallback. The
 * nested Builder copies an existing instance's map or starts from an empty one, and build copies
 * that map into a new instance. equals, hashCode and toString all read the values through the
 * getters.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootPasswordLoginFragmentArgs implements NavArgs {
    /**
     * Backing store keyed by the argument names "countryCode" and "userName"; a value is either
     * absent or a non-null String, because every write path checks for null first.
     */
    private final HashMap arguments = new HashMap();

    private BootPasswordLoginFragmentArgs() {
    }

    private BootPasswordLoginFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static BootPasswordLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BootPasswordLoginFragmentArgs bootPasswordLoginFragmentArgs = new BootPasswordLoginFragmentArgs();
        // Sets the Bundle's class loader to this class's loader before any value is read, so
        // unparceling resolves classes through the app's loader.
        bundle.setClassLoader(BootPasswordLoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("countryCode")) {
            String string = bundle.getString("countryCode");
            if (string != null) {
                bootPasswordLoginFragmentArgs.arguments.put("countryCode", string);
            } else {
                // A key that is present but maps to null is treated as a caller error, unlike an
                // absent key, which gets the default below.
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
        } else {
            bootPasswordLoginFragmentArgs.arguments.put("countryCode", "");
        }
        if (bundle.containsKey("userName")) {
            String string2 = bundle.getString("userName");
            if (string2 != null) {
                bootPasswordLoginFragmentArgs.arguments.put("userName", string2);
            } else {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
        } else {
            bootPasswordLoginFragmentArgs.arguments.put("userName", "");
        }
        return bootPasswordLoginFragmentArgs;
    }

    /**
     * Two instances are equal only if each key is present or absent in both and the values match,
     * so an unset key and a key set to "" differ here even though toBundle writes both as "".
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BootPasswordLoginFragmentArgs bootPasswordLoginFragmentArgs = (BootPasswordLoginFragmentArgs) obj;
        if (this.arguments.containsKey("countryCode") != bootPasswordLoginFragmentArgs.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() == null ? bootPasswordLoginFragmentArgs.getCountryCode() != null : !getCountryCode().equals(bootPasswordLoginFragmentArgs.getCountryCode())) {
            return false;
        }
        if (this.arguments.containsKey("userName") != bootPasswordLoginFragmentArgs.arguments.containsKey("userName")) {
            return false;
        }
        if (getUserName() == null ? bootPasswordLoginFragmentArgs.getUserName() != null : !getUserName().equals(bootPasswordLoginFragmentArgs.getUserName())) {
            return false;
        }
        return true;
    }

    @NonNull
    public String getCountryCode() {
        return (String) this.arguments.get("countryCode");
    }

    @NonNull
    public String getUserName() {
        return (String) this.arguments.get("userName");
    }

    public int hashCode() {
        // Standard 31-based combination that treats null as 0: with both values "" the result is
        // (0 + 31) * 31 + 0 = 961.
        return (((getCountryCode() != null ? getCountryCode().hashCode() : 0) + 31) * 31) + (getUserName() != null ? getUserName().hashCode() : 0);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) this.arguments.get("countryCode"));
        } else {
            bundle.putString("countryCode", "");
        }
        if (this.arguments.containsKey("userName")) {
            bundle.putString("userName", (String) this.arguments.get("userName"));
        } else {
            bundle.putString("userName", "");
        }
        return bundle;
    }

    public String toString() {
        return "BootPasswordLoginFragmentArgs{countryCode=" + getCountryCode() + ", userName=" + getUserName() + "}";
    }

    /**
     * Mutable staging area for arguments; its map is never shared with the instance that build
     * returns.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder(BootPasswordLoginFragmentArgs bootPasswordLoginFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Copies the source map so that later setter calls leave the original instance
            // unchanged.
            hashMap.putAll(bootPasswordLoginFragmentArgs.arguments);
        }

        public Builder() {
            this.arguments = new HashMap();
        }

        @NonNull
        public BootPasswordLoginFragmentArgs build() {
            // The private constructor runs putAll, so later builder changes do not reach the built
            // instance.
            return new BootPasswordLoginFragmentArgs(this.arguments);
        }

        @NonNull
        public String getCountryCode() {
            return (String) this.arguments.get("countryCode");
        }

        @NonNull
        public String getUserName() {
            return (String) this.arguments.get("userName");
        }

        @NonNull
        public Builder setCountryCode(@NonNull String str) {
            // Rejects null at runtime, because the @NonNull annotation alone does not stop a
            // caller from passing null.
            if (str != null) {
                this.arguments.put("countryCode", str);
                return this;
            }
            throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setUserName(@NonNull String str) {
            if (str != null) {
                this.arguments.put("userName", str);
                return this;
            }
            throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
        }
    }
}
