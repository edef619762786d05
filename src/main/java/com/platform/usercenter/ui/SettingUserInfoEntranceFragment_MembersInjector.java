/*
 * Sets the ViewModel factory field of a SettingUserInfoEntranceFragment from a stored Provider.
 * injectMembers asks the provider on every call and writes the value through the static
 * injectMFactory. The fragment reads mFactory in onAttach, so this injection must run before that
 * point.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SettingUserInfoEntranceFragment_MembersInjector implements MembersInjector<SettingUserInfoEntranceFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public SettingUserInfoEntranceFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<SettingUserInfoEntranceFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new SettingUserInfoEntranceFragment_MembersInjector(mFactoryProvider);
    }

    @Override
    public void injectMembers(SettingUserInfoEntranceFragment instance) {
        // Each call asks the provider anew. No factory is kept between injections.
        injectMFactory(instance, mFactoryProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoEntranceFragment.mFactory")
    public static void injectMFactory(SettingUserInfoEntranceFragment instance,
            ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
