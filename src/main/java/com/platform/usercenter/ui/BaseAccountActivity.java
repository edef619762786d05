/*
 * Gives subclasses an injected "is_pad" flag, false until injection runs, and a lookup of support
 * fragments by tag.
 */
package com.platform.usercenter.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Base of the account activities: whether the device is a pad, and fragment lookup by tag.
 */
public class BaseAccountActivity extends AppCompatActivity {

    /**
     * Public so the injector classes can set it directly.
     */
    @Inject
    @Named("is_pad")
    public boolean mIsPad;

    /**
     * The fragment with this tag in the support fragment manager, or null.
     */
    public Fragment supportFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
}
