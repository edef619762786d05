/*
 * Empty abstract activity base that adds nothing to BaseActivity.
 */
package com.android.realme2.home.view;

import androidx.viewbinding.ViewBinding;

import com.android.realme2.app.base.BaseActivity;

public abstract class ChatParentActivity<VB extends ViewBinding> extends BaseActivity<VB> {
}
