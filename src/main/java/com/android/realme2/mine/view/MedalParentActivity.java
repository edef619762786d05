/*
 * Abstract view-binding activity base whose subclasses must answer one boolean query,
 * isMyMedalActivity.
 */
package com.android.realme2.mine.view;

import androidx.viewbinding.ViewBinding;

import com.android.realme2.app.base.BaseActivity;

public abstract class MedalParentActivity<T extends ViewBinding> extends BaseActivity<T> {
    public abstract boolean isMyMedalActivity();
}
