/*
 * A ViewPager2 FragmentStateAdapter that serves fragments from a list the caller supplies and can
 * be hosted by either a fragment or an activity. refresh replaces the list and notifies the pager
 * so it rebinds its pages.
 */
package com.rm.base.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public class VpStateAdapter<T extends Fragment> extends FragmentStateAdapter {
    private List<T> mFragments;

    public VpStateAdapter(@NonNull Fragment fragment, List<T> fragmentList) {
        super(fragment);
        mFragments = fragmentList;
    }

    public VpStateAdapter(@NonNull FragmentActivity fragmentActivity, List<T> fragmentList) {
        super(fragmentActivity);
        mFragments = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position maps one to one onto the list index.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mFragments == null ? 0 : mFragments.size();
    }

    public void refresh(List<T> fragmentList) {
        this.mFragments = fragmentList;
        notifyDataSetChanged();
    }
}
