/*
 * Empty abstract subclass of BaseActivity that gives these activities a shared parent type for any
 * ViewBinding.
 */
package com.android.realme2.mine.view;

import androidx.viewbinding.ViewBinding;

import com.android.realme2.app.base.BaseActivity;

public abstract class MyPostParentActivity<T extends ViewBinding> extends BaseActivity<T> {
}
