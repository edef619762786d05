/*
 * Fragment base that inflates a subclass's view binding in onCreateView and drops it in
 * onDestroyView. It also wraps child fragment transactions with null checks. These transactions
 * use the child fragment manager, so nested fragments live in this fragment's own containers. The
 * plain variants use commit(), which throws once state has been saved. The AllowingStateLoss
 * variants skip that check, at the cost that the change may be lost on restore.
 */
package com.android.realme2.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.android.realme.utils.SimpleResultLauncher;
import com.lanmenix.base.app.ChannelChecker;

public abstract class BaseFragment<VB extends ViewBinding>
        extends com.lanmenix.base.app.BaseFragment {

    protected VB mBinding;
    /**
     * Assigned in onViewCreated before the parent's onViewCreated runs, so it is set when that
     * code executes.
     */
    protected SimpleResultLauncher<Intent, ActivityResult> mResultLauncher;

    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    protected void addFragment(@IdRes int containerId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Tags the fragment with its class name so it can be found by that name later; two
        // fragments of the same class share the tag.
        getChildFragmentManager().beginTransaction().add(containerId, fragment,
                fragment.getClass().getName()).commit();
    }

    @Override
    protected void replaceFragment(@IdRes int containerId, Fragment fragment) {
        // Unlike addFragment, a container id of 0 is also ignored.
        if (containerId == 0 || fragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    @Override
    protected void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().hide(fragment).commit();
    }

    @Override
    protected void hideFragmentAllowingStateLoss(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }

    protected void showFragmentAllowStateLoss(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean isSupportNightModel() {
        if (ChannelChecker.getInstance().isRealmeChannel()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mBinding = getViewBinding(inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is released here; mBinding stays null
        // until the next onCreateView.
        mBinding = null;
    }

    @Override
    public int setContentView() {
        // Returns 0 because the content comes from the binding in onCreateView, not from a layout
        // id.
        return 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mResultLauncher = SimpleResultLauncher.get(this);
        super.onViewCreated(view, savedInstanceState);
    }

}
