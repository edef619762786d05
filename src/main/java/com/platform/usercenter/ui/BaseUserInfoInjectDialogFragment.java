/*
 * Dialog base whose inject() hook uses the UserInfoInject component instead of the account UI
 * component its parent uses.
 */
package com.platform.usercenter.ui;

import com.platform.usercenter.UserInfoInject;

/**
 * User-info dialog whose injected members come from UserInfoInject.
 */
public class BaseUserInfoInjectDialogFragment extends BaseInjectDialogFragment {

    @Override
    protected void inject() {
        UserInfoInject.getInstance().inject(this);
    }
}
