/*
 * Carries BootVerifyMainLoginFragment's one boolean argument between a Bundle and a typed object.
 * fromBundle reads it under the key is_show_keyboard, and toBundle writes it back under the same
 * key, so a round trip keeps the value.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of BootVerifyMainLoginFragment: is_show_keyboard (false when absent), as the action to
 * it (BootOneKeyFragmentDirections.ActionToFragmentBootVerifyMainLogin) puts them.
 */
public class BootVerifyMainLoginFragmentArgs implements NavArgs {
    private final boolean isShowKeyboard;

    private BootVerifyMainLoginFragmentArgs(boolean isShowKeyboard) {
        this.isShowKeyboard = isShowKeyboard;
    }

    @NonNull
    public static BootVerifyMainLoginFragmentArgs fromBundle(Bundle bundle) {
        // A null bundle and a missing key both give false, so fromBundle never throws.
        return new BootVerifyMainLoginFragmentArgs(bundle != null && bundle.getBoolean("is_show_keyboard", false));
    }

    public boolean getIsShowKeyboard() {
        return isShowKeyboard;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_keyboard", isShowKeyboard);
        return bundle;
    }
}
