/*
 * On each fragment resume where the fragment is attached to an activity, refreshes region and
 * language for that activity and reapplies AutoSize's global density conversion before the default
 * callback runs; detached fragments skip both steps.
 */
package com.lanmenix.store.common.other;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rm.base.app.helper.RegionHelper;

import me.jessyan.autosize.AutoSize;

/**
 * <p>
 * desc: fragment lifecycle callbacks
 * </p>
 */

public class RmFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f.getActivity() != null) {
            RegionHelper.get().refreshRegionAndLanguage(f.getActivity());
            AutoSize.autoConvertDensityOfGlobal(f.getActivity());
        }
        super.onFragmentResumed(fm, f);
    }
}
