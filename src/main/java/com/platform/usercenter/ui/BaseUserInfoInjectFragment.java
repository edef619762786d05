/*
 * Fragment base that fills its injected members from the UserInfoInject singleton in onAttach,
 * before super.onAttach, so onCreate and view creation find them set.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.UserInfoInject;

/**
 * User-info fragment whose injected members come from UserInfoInject, before super.onAttach.
 */
public abstract class BaseUserInfoInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        UserInfoInject.getInstance().inject(this);
        super.onAttach(context);
    }
}
