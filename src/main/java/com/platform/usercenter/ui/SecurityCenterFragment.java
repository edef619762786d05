package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.components.provider.IAccountProvider;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The security center page of the user settings, with the members the user-info component
 * injects into it. Nothing in the program shows it.
 */
public class SecurityCenterFragment extends BaseUserInfoInjectFragment {

    @Inject
    ViewModelProvider.Factory mFactory;

    @Inject
    @Named("need_screen_pass")
    boolean mHasNeedScreenPass;

    @Inject
    @Named("package_name_md5")
    String packageName;

    @Inject
    IAccountProvider mAccountProvider;

    @Inject
    @Named("is_open")
    boolean mIsOpen;

    @Inject
    @Named("is_exp")
    boolean mIsExp;
}
