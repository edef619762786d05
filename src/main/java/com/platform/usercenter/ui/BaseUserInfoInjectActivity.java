package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.usercenter.UserInfoInject;

/**
 * User-info activity whose injected members come from UserInfoInject, before super.onCreate.
 */
public class BaseUserInfoInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UserInfoInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
