/*
 * Adds nothing to FragmentStateAdapter. Subclasses still supply createFragment and getItemCount,
 * and the constructor chosen decides which fragment manager and lifecycle own the pages.
 */
package com.garberex.appcompat.viewpager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** The pager adapter of fragments under this package's name: AndroidX's {@link FragmentStateAdapter}. */
public abstract class COUIFragmentStateAdapter extends FragmentStateAdapter {

    /**
     * The pages belong to the activity's fragment manager and follow the activity's lifecycle.
     */
    public COUIFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * The pages belong to the fragment's child fragment manager and follow the fragment's
     * lifecycle.
     */
    public COUIFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public COUIFragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
