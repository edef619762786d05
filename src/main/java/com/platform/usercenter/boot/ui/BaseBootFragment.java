/*
 * Base for boot-flow fragments that carries the injected is_pad flag and a fold-state check, and
 * logs plus toasts the no-network case the same way the dialog base does.
 */
package com.platform.usercenter.boot.ui;

import android.view.View;

import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.ui.BaseInjectFragment;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Base Fragment
 */
public abstract class BaseBootFragment extends BaseInjectFragment {

    @Inject
    @Named("is_pad")
    boolean mIsPad;

    /**
     * 是否是折叠屏折叠状态
     */
    protected boolean isFoldSingleScreen() {
        // True only when the current width is exactly 359 dp; any other width, wider or narrower,
        // gives false.
        return DisplayUtil.getScreenWidthDp(requireContext()) == 359;
    }

    /**
     * 显示无网络提示
     */
    @Override
    protected void showNoNetworkToast(View tipView) {
        uploadStatistics(PowerOnLoginTrace.noNetworkPage());
        toast(getString(R.string.ac_account_boot_no_network));
    }
}
