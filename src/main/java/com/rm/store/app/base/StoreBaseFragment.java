/*
 * Base for store fragments that, like the store activities, opts out of night mode.
 */
package com.rm.store.app.base;

import com.lanmenix.base.app.BaseFragment;

/**
 * 商城Fragment基类：与StoreBaseActivity一致，不支持夜间模式
 */
public abstract class StoreBaseFragment extends BaseFragment {

    @Override
    public boolean isSupportNightModel() {
        return false;
    }
}
