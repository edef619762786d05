package com.lanmenix.store.app.base;

import com.rm.store.app.base.StoreBaseFragment;

/**
 * 商城App Fragment基类，与商城模块的Fragment共用StoreBaseFragment
 */
public abstract class AppBaseFragment extends StoreBaseFragment {
}
