/*
 * Dagger members injector for DispatchActionFragment that fills its injected mFactory field.
 * injectMembers takes a ViewModelProvider.Factory from the provider on every call and sets it
 * through the static injectMFactory. That method writes the package-visible field directly, and
 * the field must be set before onCreate, which builds the view model.
 */
package com.platform.usercenter.ui.empty;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class DispatchActionFragment_MembersInjector implements MembersInjector<DispatchActionFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public DispatchActionFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        this.mFactoryProvider = mFactoryProvider;
    }

    public static MembersInjector<DispatchActionFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
        return new DispatchActionFragment_MembersInjector(mFactoryProvider);
    }

    @Override
    public void injectMembers(DispatchActionFragment instance) {
        injectMFactory(instance, mFactoryProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.empty.DispatchActionFragment.mFactory")
    public static void injectMFactory(DispatchActionFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }
}
