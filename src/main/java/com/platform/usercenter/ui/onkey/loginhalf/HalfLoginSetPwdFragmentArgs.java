/*
 * Holds the two navigation arguments of the half-login set-password screen in one untyped map,
 * keyed by the same strings used in the Bundle: a required boolean show_skip and a required
 * non-null String from. fromBundle reads and checks an incoming Bundle, and toBundle writes the
 * map back out. The nested Builder fills the same kind of map, and build copies it into a new
 * instance. equals and hashCode compare the two entries, so instances act as value objects.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfLoginSetPwdFragmentArgs implements NavArgs {
    /**
     * Keys are the Bundle key strings, and the values are a boxed Boolean under show_skip and a
     * String under from. Both public ways of getting an instance, fromBundle and Builder.build,
     * end with both keys present, and the unboxing getters rely on that.
     */
    private final HashMap arguments = new HashMap();

    private HalfLoginSetPwdFragmentArgs() {
    }

    /**
     * Copies the builder's map, so later setter calls on the same Builder do not change an
     * instance already built.
     */
    private HalfLoginSetPwdFragmentArgs(@NonNull HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static HalfLoginSetPwdFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfLoginSetPwdFragmentArgs __result = new HalfLoginSetPwdFragmentArgs();
        // Points the Bundle at this class's loader before any value is read from it, so
        // unparceling resolves classes through the app's loader.
        bundle.setClassLoader(HalfLoginSetPwdFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("show_skip")) {
            boolean showSkip;
            showSkip = bundle.getBoolean("show_skip");
            __result.arguments.put("show_skip", showSkip);
        } else {
            // A missing show_skip has no fallback value, so reading such a Bundle fails rather
            // than producing false.
            throw new IllegalArgumentException("Required argument \"show_skip\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            // A key that is present but holds null is rejected just like an absent key, which
            // keeps getFrom non-null.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getShowSkip() {
        // Unboxes the stored Boolean, which would throw if the show_skip entry were absent.
        return (boolean) arguments.get("show_skip");
    }

    @NonNull
    public String getFrom() {
        return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Writes only the keys present in the map, so a round trip through fromBundle and toBundle
        // yields the same two entries.
        Bundle __result = new Bundle();
        if (arguments.containsKey("show_skip")) {
            boolean showSkip = (boolean) arguments.get("show_skip");
            __result.putBoolean("show_skip", showSkip);
        }
        if (arguments.containsKey("from")) {
            String from = (String) arguments.get("from");
            __result.putString("from", from);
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
        HalfLoginSetPwdFragmentArgs that = (HalfLoginSetPwdFragmentArgs) object;
        // Compares whether each key is present before comparing its value, so an instance holding
        // an entry never equals one without it.
        if (arguments.containsKey("show_skip") != that.arguments.containsKey("show_skip")) {
            return false;
        }
        if (getShowSkip() != that.getShowSkip()) {
            return false;
        }
        if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
            return false;
        }
        if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two fields with the usual 31 multiplier: for showSkip true and from "a",
        // 31*1+1 = 32, then 31*32 + 97 = 1089.
        int result = 1;
        result = 31 * result + (getShowSkip() ? 1 : 0);
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HalfLoginSetPwdFragmentArgs{"
                + "showSkip=" + getShowSkip()
                + ", from=" + getFrom()
                + "}";
    }

    /**
     * Collects arguments for a new instance. The two-argument constructor sets both required
     * values, and the copying constructor starts from an existing instance's map.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(HalfLoginSetPwdFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(boolean showSkip, @NonNull String from) {
            this.arguments.put("show_skip", showSkip);
            // from is checked after show_skip is already stored, but the exception aborts
            // construction, so no half-filled builder is returned.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from", from);
        }

        @NonNull
        public HalfLoginSetPwdFragmentArgs build() {
            HalfLoginSetPwdFragmentArgs result = new HalfLoginSetPwdFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setShowSkip(boolean showSkip) {
            this.arguments.put("show_skip", showSkip);
            return this;
        }

        @NonNull
        public Builder setFrom(@NonNull String from) {
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from", from);
            return this;
        }

        public boolean getShowSkip() {
            return (boolean) arguments.get("show_skip");
        }

        @NonNull
        public String getFrom() {
            return (String) arguments.get("from");
        }
    }
}
