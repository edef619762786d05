/*
 * Fragment base that fills its injected members from the AccountUiInject singleton in onAttach,
 * before super.onAttach and so before onCreate reads them.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.core.di.component.AccountUiInject;

/**
 * Account fragment whose injected members come from AccountUiInject, before super.onAttach.
 */
public abstract class BaseInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        AccountUiInject.getInstance().inject(this);
        super.onAttach(context);
    }
}
