/*
 * Declares members injection for UserCenterContainerActivity and five fragments. For each
 * @ContributesAndroidInjector method, Dagger builds a subcomponent and a class-keyed factory
 * binding for the returned type. The bindings of DiffViewModelModule are included alongside.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenOneKeyFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment;

import dagger.android.ContributesAndroidInjector;

import dagger.Module;

@Module(includes = {DiffViewModelModule.class})
public abstract class DiffModule {
    // Dagger reads only the return type here, so method names are free, but each method must stay
    // abstract and take no parameters.
    @ContributesAndroidInjector
    abstract RefreshTokenDispatchFragment contributesRefreshTokenDispatchFragment();

    @ContributesAndroidInjector
    abstract UserCenterContainerActivity contributesUserCenterContainerActivity();

    @ContributesAndroidInjector
    abstract RefreshTokenOneKeyFragment refreshTokenOneKeyFragmentInject();

    @ContributesAndroidInjector
    abstract RefreshTokenPwdLoginFragment refreshTokenPwdLoginFragmentInject();

    @ContributesAndroidInjector
    abstract RefreshTokenVerifyLoginFragment refreshTokenVerifyLoginFragmentInject();

    @ContributesAndroidInjector
    abstract FrozenTokenFragment frozenTokenFragmentInject();
}
