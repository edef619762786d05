/*
 * Reads and writes the unbind screen's single required argument. fromBundle rejects a bundle that
 * lacks the key or holds null. toBundle writes the same key back, so a value goes out and comes
 * back unchanged.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of UnbindFragment: the required "type" of binding to remove (for example "EMAIL"), as
 * UserSettingFragmentDirections puts it.
 */
public class UnbindFragmentArgs implements NavArgs {
    private final String type;

    private UnbindFragmentArgs(String type) {
        this.type = type;
    }

    @NonNull
    public static UnbindFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Sets the class loader before any read, so values in the bundle can be unpacked with this
        // class's loader.
        bundle.setClassLoader(UnbindFragmentArgs.class.getClassLoader());
        // A missing key is an error because the argument has no default.
        if (!bundle.containsKey("type")) {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        String type = bundle.getString("type");
        // A key that is present but holds null is rejected too, which keeps getType non-null.
        if (type == null) {
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        return new UnbindFragmentArgs(type);
    }

    @NonNull
    public String getType() {
        return type;
    }

    /**
     * Always builds a fresh Bundle; for example a type of "EMAIL" gives a bundle whose "type" is
     * "EMAIL".
     */
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return bundle;
    }
}
