/*
 * Gives fragments hosted in ThirdActivity a shared lifecycle. onAttach stores the host, and
 * onCreateView inflates the subclass layout from getContentResource() and then calls init().
 * Helper methods forward loading indicators, activity starts and fragment replacement to the host.
 * Subclasses turn on an options menu by overriding isHasOptionsMenu().
 */
package com.platform.usercenter.third.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.ui.BaseInjectFragment;

/**
 * 账号安全三方授权绑定父类
 *
 */

public abstract class BaseThirdFragment extends BaseInjectFragment {
    protected ThirdActivity mBaseActivity;
    protected View mContentView;

    public void hideLoading() {
        if (mBaseActivity != null) {
            mBaseActivity.hideLoading();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a ThirdActivity, so these
        // fragments must only be attached there.
        mBaseActivity = (ThirdActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(isHasOptionsMenu());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getContentResource(), container, false);
        // init() runs after mContentView is assigned, so a subclass can look up its views there.
        init();
        return mContentView;
    }

    public void showLoading() {
        // Skips showing the loader while the host is finishing, whereas hideLoading does not check
        // this.
        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
            mBaseActivity.showLoading();
        }
    }

    /**
     * Has no null check, so it is valid only after onAttach has set mBaseActivity; the same holds
     * for both switchFragment overloads.
     */
    public void switchActivity(Intent intent) {
        mBaseActivity.startActivity(intent);
    }
    public void switchFragment(Fragment fragment) {
        // Behaves like the overload below, passing null as the arguments Bundle.
        mBaseActivity.replaceFragment(0, fragment, true, true, null);
    }

    public void switchFragment(Fragment fragment,Bundle arguments) {
        mBaseActivity.replaceFragment(0, fragment, true, true, arguments);
    }


    protected boolean isHasOptionsMenu() {
        return false;
    }

    public abstract int getContentResource();

    protected void init() {
    }

}
