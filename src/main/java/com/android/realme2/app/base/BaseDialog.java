/*
 * Full-width dialog base built around a view binding. The constructor records an Activity context
 * as owner and calls init(). onCreate inflates the binding, using the owner activity's inflater
 * when there is one, runs initView and sets the root as content. show() then makes the status bar
 * transparent and applies gravity and height from overridable hooks.
 */
package com.android.realme2.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.viewbinding.ViewBinding;

public abstract class BaseDialog<VB extends ViewBinding> extends Dialog {

    protected VB mBinding;
    /**
     * Becomes true in onCreate, so subclasses can tell whether the views exist before touching
     * mBinding.
     */
    protected boolean mDialogIsOnCreated;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // init() runs before any subclass field initializer or constructor body, so a subclass
        // field with an initializer overwrites whatever init() assigned to it.
        init();
    }

    protected abstract VB getViewBinding(LayoutInflater inflater);

    protected abstract void init();

    protected abstract void initView();

    /**
     * Needs an owner activity, which exists only when the dialog was built with an Activity
     * context.
     */
    protected String getString(@StringRes int resId) {
        return getOwnerActivity().getString(resId);
    }

    protected String getString(@StringRes int resId, Object... formatArgs) {
        return getOwnerActivity().getString(resId, formatArgs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDialogIsOnCreated = true;
        if (getOwnerActivity() == null) {
            mBinding = getViewBinding(getLayoutInflater());
        } else {
            mBinding = getViewBinding(getOwnerActivity().getLayoutInflater());
        }
        View root = mBinding.getRoot();
        // initView works on the binding before it is attached as content.
        initView();
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // Drawing the system bar backgrounds is required for the transparent status bar color to
        // take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.gravity = getWindowGravity();
        windowParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = getWindowHeight();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(windowParam);
    }

    protected int getWindowGravity() {
        return Gravity.CENTER;
    }

    protected int getWindowHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

}
