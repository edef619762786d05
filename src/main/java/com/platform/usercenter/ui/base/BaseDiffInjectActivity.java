/*
 * Activity base that fills its injected members through DiffInject before calling the superclass
 * onCreate, so those members are already set when the inherited creation code runs.
 */
package com.platform.usercenter.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.ui.BaseAccountActivity;

public class BaseDiffInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DiffInject.init();
        DiffInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
