/*
 * Dagger members injector that fills SelectGenderFragment's mFactory field. injectMembers gets a
 * factory from the stored provider and passes it to the static injectMFactory, which other code
 * can also call to set the field directly.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SelectGenderFragment_MembersInjector implements MembersInjector<SelectGenderFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public SelectGenderFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.mFactoryProvider = provider;
    }

    public static MembersInjector<SelectGenderFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new SelectGenderFragment_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectGenderFragment.mFactory")
    public static void injectMFactory(SelectGenderFragment selectGenderFragment, ViewModelProvider.Factory factory) {
        selectGenderFragment.mFactory = factory;
    }

    @Override
    public void injectMembers(SelectGenderFragment selectGenderFragment) {
        // The provider is asked again on every injection, so whether fragments share one factory
        // depends on how the provider is bound.
        injectMFactory(selectGenderFragment, this.mFactoryProvider.get());
    }
}
