/*
 * Dagger members injector for BiometricLoginFragment that sets its single injected field,
 * mFactory. injectMembers asks the held provider for a ViewModelProvider.Factory on every call and
 * passes it to the static injectMFactory. That static method can also be called directly to set a
 * chosen factory. It writes the package-visible field directly, which is why the injector lives in
 * the same package.
 */
package com.platform.usercenter.ui.biometric;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class BiometricLoginFragment_MembersInjector implements MembersInjector<BiometricLoginFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public BiometricLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<BiometricLoginFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new BiometricLoginFragment_MembersInjector(mFactoryProvider);
    }

    @Override
    public void injectMembers(BiometricLoginFragment instance) {
        injectMFactory(instance, mFactoryProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.biometric.BiometricLoginFragment.mFactory")
    public static void injectMFactory(BiometricLoginFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
