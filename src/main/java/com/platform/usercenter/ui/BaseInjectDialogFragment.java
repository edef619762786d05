/*
 * Dialog base of the account screens that shows the shared no-network string as a toast and takes
 * its injection from the account UI component through the overridable inject() hook.
 */
package com.platform.usercenter.ui;

import android.view.View;

import com.platform.usercenter.R;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;

/**
 * Base dialog fragment of the account screens: {@link BaseDiffInjectDialogFragment}'s toast,
 * statistics and navigation helpers, with its members injected from the account UI component.
 */
public class BaseInjectDialogFragment extends BaseDiffInjectDialogFragment {

    /** Tells the user there is no network; the boot screens show their own text. */
    protected void showNoNetworkToast(View tipView) {
        // Uses the string-resource overload, so the text follows the device language.
        toast(R.string.network_status_tips_no_connect);
    }

    /**
     * Fills the injected members; the user-info dialogs take theirs from UserInfoInject.
     */
    @Override
    protected void inject() {
        AccountUiInject.getInstance().inject(this);
    }
}
