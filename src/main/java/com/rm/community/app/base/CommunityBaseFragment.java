/*
 * Abstract base whose only change is to answer true to BaseFragment's night-mode question, for
 * every community fragment built on it.
 */
package com.rm.community.app.base;

import com.lanmenix.base.app.BaseFragment;

/**
 * Base of the community's fragments shown inside the store: they follow the app's day and night
 * mode.
 */
public abstract class CommunityBaseFragment extends BaseFragment {

    @Override
    public boolean isSupportNightModel() {
        return true;
    }
}
