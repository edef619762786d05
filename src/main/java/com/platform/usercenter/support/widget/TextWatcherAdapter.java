/*
 * Empty TextWatcher base class: subclasses override only the callbacks they need and can use
 * hasEditable to test for content.
 */
package com.platform.usercenter.support.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callbacks do nothing, for listeners that need only some of them.
 */
public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /** Whether the field holds any text. */
    protected boolean hasEditable(Editable s) {
        // null and zero length both give false, so callers need no separate null check.
        return s != null && s.length() > 0;
    }
}
