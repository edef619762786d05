/*
 * Fills the fragment's package-private mFactory field from a Provider. injectMembers asks the
 * provider for a value on each call and hands it to injectMFactory, which only assigns the field.
 * RefreshTokenPwdLoginFragment.onCreate builds its view models from mFactory, so injection has to
 * come first.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshTokenPwdLoginFragment_MembersInjector implements MembersInjector<RefreshTokenPwdLoginFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public RefreshTokenPwdLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<RefreshTokenPwdLoginFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new RefreshTokenPwdLoginFragment_MembersInjector(mFactoryProvider);
    }

    @Override
    public void injectMembers(RefreshTokenPwdLoginFragment instance) {
        // Calling this again replaces the factory with whatever the provider returns at that time.
        injectMFactory(instance, mFactoryProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment.mFactory")
    public static void injectMFactory(RefreshTokenPwdLoginFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
