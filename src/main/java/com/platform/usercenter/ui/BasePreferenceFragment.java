package com.platform.usercenter.ui;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the account settings pages that are built from a preference screen.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
}
