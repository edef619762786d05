/*
 * Builds a ViewModelProvider backed by the back-stack entry of the given destination. View models
 * obtained through it live in that entry's store rather than the caller's, created by the supplied
 * factory.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.ui.nav.PlatformNavController;


public class NavViewModelProviders {
    @MainThread
    @NonNull
    public static ViewModelProvider of(PlatformNavController controller,
                                           @IdRes int destinationId, @NonNull ViewModelProvider.Factory factory) {
        return new ViewModelProvider(controller.getBackStackEntry(destinationId),factory);
    }
}
