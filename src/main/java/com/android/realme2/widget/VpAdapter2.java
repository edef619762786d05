/*
 * A ViewPager2 adapter that pages through a fixed list of ready-made fragment instances, handing
 * back the same object for a position instead of building a new one. Item ids are each fragment's
 * hashCode, and containsItem searches the list for that value, so the two agree when the adapter
 * decides which saved fragments are still present.
 */
package com.android.realme2.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class VpAdapter2<T extends Fragment> extends FragmentStateAdapter {

    private final List<T> mFragments;

    public VpAdapter2(@NonNull FragmentActivity fragmentActivity, List<T> fragments) {
        super(fragmentActivity);
        this.mFragments = fragments;
    }

    public VpAdapter2(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
            List<T> fragments) {
        super(fragmentManager, lifecycle);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        for (T f : mFragments) {
            if (f.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return mFragments.get(position).hashCode();
    }
}
