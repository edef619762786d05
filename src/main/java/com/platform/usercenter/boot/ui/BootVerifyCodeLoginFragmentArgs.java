/*
 * Holds the two required string navigation arguments, processToken and from, for the verify-code
 * login screen, and converts them to and from an Android Bundle. fromBundle rejects a bundle where
 * either key is absent or holds null, so an instance built that way always carries both values.
 * Builder applies the same non-null rules when constructing arguments in code, and build copies
 * its map into a new instance. equals and hashCode take into account both whether each key is
 * present and its value.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootVerifyCodeLoginFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name, with String values that the getters cast back on each read.
     */
    private final HashMap arguments = new HashMap();

    private BootVerifyCodeLoginFragmentArgs() {
    }

    /**
     * putAll copies the entries into this instance's own map, so setters called on the Builder
     * afterwards do not change an already built instance.
     */
    private BootVerifyCodeLoginFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static BootVerifyCodeLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BootVerifyCodeLoginFragmentArgs bootVerifyCodeLoginFragmentArgs = new BootVerifyCodeLoginFragmentArgs();
        bundle.setClassLoader(BootVerifyCodeLoginFragmentArgs.class.getClassLoader());
        // processToken is validated before from, so a bundle missing both reports processToken. An
        // absent key and a key present with a null value raise different messages.
        if (!bundle.containsKey("processToken")) {
            throw new IllegalArgumentException("Required argument \"processToken\" is missing and does not have an android:defaultValue");
        } else if (((String) bundle.getString("processToken")) != null) {
            bootVerifyCodeLoginFragmentArgs.arguments.put("processToken", bundle.getString("processToken"));
            if (!bundle.containsKey("from")) {
                throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
            } else if (((String) bundle.getString("from")) != null) {
                bootVerifyCodeLoginFragmentArgs.arguments.put("from", bundle.getString("from"));
                return bootVerifyCodeLoginFragmentArgs;
            } else {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BootVerifyCodeLoginFragmentArgs bootVerifyCodeLoginFragmentArgs = (BootVerifyCodeLoginFragmentArgs) obj;
        // Key presence is compared before values, so a missing key and a key mapped to null are
        // not treated as equal.
        if (this.arguments.containsKey("processToken") != bootVerifyCodeLoginFragmentArgs.arguments.containsKey("processToken")) {
            return false;
        }
        if (getProcessToken() == null ? bootVerifyCodeLoginFragmentArgs.getProcessToken() != null : !getProcessToken().equals(bootVerifyCodeLoginFragmentArgs.getProcessToken())) {
            return false;
        }
        if (this.arguments.containsKey("from") != bootVerifyCodeLoginFragmentArgs.arguments.containsKey("from")) {
            return false;
        }
        return getFrom() == null ? bootVerifyCodeLoginFragmentArgs.getFrom() == null : getFrom().equals(bootVerifyCodeLoginFragmentArgs.getFrom());
    }

    @NonNull
    public String getFrom() {
        return (String) this.arguments.get("from");
    }

    @NonNull
    public String getProcessToken() {
        return (String) this.arguments.get("processToken");
    }

    public int hashCode() {
        int i = 0;
        // Folds both values in with a multiplier of 31, using 0 for null; for example, with both
        // values null the result is (0 + 31) * 31 + 0 = 961.
        int hashCode = ((getProcessToken() != null ? getProcessToken().hashCode() : 0) + 31) * 31;
        if (getFrom() != null) {
            i = getFrom().hashCode();
        }
        return hashCode + i;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Only keys present in the map are written. Instances from fromBundle or the two-string
        // Builder always have both keys, so the bundle has both entries.
        if (this.arguments.containsKey("processToken")) {
            bundle.putString("processToken", (String) this.arguments.get("processToken"));
        }
        if (this.arguments.containsKey("from")) {
            bundle.putString("from", (String) this.arguments.get("from"));
        }
        return bundle;
    }

    public String toString() {
        return "BootVerifyCodeLoginFragmentArgs{processToken=" + getProcessToken() + ", from=" + getFrom() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * processToken is stored before from is checked, but a null from throws out of the
         * constructor, so no half-filled Builder reaches a caller.
         */
        public Builder(@NonNull String processToken, @NonNull String from) {
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("processToken", processToken);
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from", from);
        }

        /**
         * Copies the entries of an existing instance so setters can change a copy without touching
         * the original.
         */
        public Builder(@NonNull BootVerifyCodeLoginFragmentArgs bootVerifyCodeLoginFragmentArgs) {
            this.arguments.putAll(bootVerifyCodeLoginFragmentArgs.arguments);
        }

        @NonNull
        public BootVerifyCodeLoginFragmentArgs build() {
            return new BootVerifyCodeLoginFragmentArgs(this.arguments);
        }

        @NonNull
        public String getFrom() {
            return (String) this.arguments.get("from");
        }

        @NonNull
        public String getProcessToken() {
            return (String) this.arguments.get("processToken");
        }

        @NonNull
        public Builder setFrom(@NonNull String str) {
            if (str != null) {
                this.arguments.put("from", str);
                return this;
            }
            throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setProcessToken(@NonNull String str) {
            if (str != null) {
                this.arguments.put("processToken", str);
                return this;
            }
            throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
        }
    }
}
