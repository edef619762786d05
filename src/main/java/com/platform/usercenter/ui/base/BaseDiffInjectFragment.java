/*
 * Abstract fragment base that injects members through DiffInject before super.onAttach; unlike the
 * activity and dialog bases, it does not call DiffInject.init first.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.ui.BaseFragment;

public abstract class BaseDiffInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        DiffInject.getInstance().inject(this);
        super.onAttach(context);
    }
}
