/*
 * Sets the single injected field of a SettingUserInfoContainerFragment, the ViewModel factory,
 * from a stored Provider. injectMembers asks the provider on every call and hands the value to the
 * static injectMFactory, which writes the field directly. The fragment reads that field in
 * onCreate, so injection has to happen before then.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SettingUserInfoContainerFragment_MembersInjector implements MembersInjector<SettingUserInfoContainerFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public SettingUserInfoContainerFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<SettingUserInfoContainerFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new SettingUserInfoContainerFragment_MembersInjector(mFactoryProvider);
    }

    @Override
    public void injectMembers(SettingUserInfoContainerFragment instance) {
        // Each call asks the provider anew, so the factory may be a new object each time.
        injectMFactory(instance, mFactoryProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoContainerFragment.mFactory")
    public static void injectMFactory(SettingUserInfoContainerFragment instance,
            ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
