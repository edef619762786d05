/*
 * Wraps a NavController so that screens navigate through one object that logs navigation failures
 * and swallows them instead of crashing. Every navigate overload funnels into the four-argument
 * version, filling absent options and extras with null. NavDirections are unpacked into their
 * action id and arguments first. Back-stack and navigate-up calls pass straight through and return
 * the NavController's own result.
 */
package com.platform.usercenter.ui.nav;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import com.platform.usercenter.tools.log.UCLogUtil;

public class PlatformNavController {

    private final static String TAG = "PlatformNavController";

    private final NavController mNavController;

    public PlatformNavController(NavController navController) {
        mNavController = navController;
    }

    public NavBackStackEntry getBackStackEntry(@IdRes int destinationId) {
        return mNavController.getBackStackEntry(destinationId);
    }

    /**
     * Returns itself, so code written in the fragment style findNavController().navigate(...)
     * works unchanged against this wrapper.
     */
    public PlatformNavController findNavController() {
        return this;
    }

    public void navigate(@IdRes int resId) {
        navigate(resId, null);
    }

    public void navigate(@IdRes int resId, @Nullable Bundle args) {
        navigate(resId, args, null);
    }

    public boolean navigateUp() {
        return mNavController.navigateUp();
    }

    public boolean popBackStack() {
        return mNavController.popBackStack();
    }

    /**
     * Returns false when the destination is not on the back stack; callers use that result to fall
     * back to navigate.
     */
    public boolean popBackStack(@IdRes int destinationId, boolean inclusive) {
        return mNavController.popBackStack(destinationId, inclusive);
    }

    public void navigate(@IdRes int resId, @Nullable Bundle args,
                         @Nullable NavOptions navOptions) {
        navigate(resId, args, navOptions, null);
    }

    public void navigate(@NonNull NavDirections directions) {
        navigate(directions.getActionId(), directions.getArguments());
    }

    public void navigate(@NonNull NavDirections directions, @Nullable NavOptions navOptions) {
        navigate(directions.getActionId(), directions.getArguments(), navOptions);
    }

    public void navigate(@NonNull NavDirections directions, @NonNull Navigator.Extras navigatorExtras) {
        navigate(directions.getActionId(), directions.getArguments(), null, navigatorExtras);
    }

    /**
     * NavController.navigate throws IllegalArgumentException when the id cannot be reached from
     * the current destination. Any such exception is only logged by its message here, so the
     * caller gets no signal that navigation did not happen.
     */
    public void navigate(@IdRes int resId, @Nullable Bundle args,
                         @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        try {
            mNavController.navigate(resId, args, navOptions, navigatorExtras);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }
}
