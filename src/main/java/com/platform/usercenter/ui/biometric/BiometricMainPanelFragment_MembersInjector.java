/*
 * Dagger members injector for BiometricMainPanelFragment covering its single injected field,
 * mFactory. Each injectMembers call fetches a ViewModelProvider.Factory from the provider passed
 * to the constructor or create and hands it to injectMFactory. injectMFactory is static and
 * assigns the package-visible field directly, so it can also be used on its own with any factory
 * instance.
 */
package com.platform.usercenter.ui.biometric;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class BiometricMainPanelFragment_MembersInjector implements MembersInjector<BiometricMainPanelFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public BiometricMainPanelFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<BiometricMainPanelFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new BiometricMainPanelFragment_MembersInjector(mFactoryProvider);
    }

    @Override
    public void injectMembers(BiometricMainPanelFragment instance) {
        injectMFactory(instance, mFactoryProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.biometric.BiometricMainPanelFragment.mFactory")
    public static void injectMFactory(BiometricMainPanelFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
