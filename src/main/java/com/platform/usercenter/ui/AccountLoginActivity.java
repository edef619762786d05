/*
 * Injects its dependencies and sets the login layout on creation. It first builds a core component
 * from the client component's factory and calls injectComponent with AccountUiInject, then has
 * AccountUiInject inject this activity.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.R;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.api.AccountUiRouter;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.AccountUiInject;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * The full-screen login: hosts the logged-in navigation graph (login, register, password pages),
 * started from the half login's full list and by the "/account/login" route.
 */
@Route(path = AccountUiRouter.LOGIN)
public class AccountLoginActivity extends BaseAccountActivity {

    /**
     * Held as Providers, so the factory and the diff provider are resolved at each get() call
     * rather than once at injection.
     */
    @Inject
    Provider<ViewModelProvider.Factory> mFactoryProvider;
    @Inject
    Provider<IDiffProvider> mDiffProvider;
    @Inject
    ARouter mRouter;
    @Inject
    IAccountProvider mAccountProvider;
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create()
                .injectComponent(AccountUiInject.getInstance());
        AccountUiInject.getInstance().inject(this);
        // Injection runs before super.onCreate so the fields, including the base class's mIsPad,
        // are set by the time restored fragments are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
    }
}
