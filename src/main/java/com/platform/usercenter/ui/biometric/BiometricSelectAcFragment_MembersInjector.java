/*
 * Dagger members injector for BiometricSelectAcFragment, whose only injected field is mFactory.
 * injectMembers pulls a ViewModelProvider.Factory from the stored provider each time it runs and
 * sets it through injectMFactory. The static injectMFactory assigns the package-visible field
 * directly and also serves callers that want to supply the factory themselves, for example in
 * tests.
 */
package com.platform.usercenter.ui.biometric;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class BiometricSelectAcFragment_MembersInjector implements MembersInjector<BiometricSelectAcFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public BiometricSelectAcFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<BiometricSelectAcFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new BiometricSelectAcFragment_MembersInjector(mFactoryProvider);
    }

    @Override
    public void injectMembers(BiometricSelectAcFragment instance) {
        injectMFactory(instance, mFactoryProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.biometric.BiometricSelectAcFragment.mFactory")
    public static void injectMFactory(BiometricSelectAcFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
