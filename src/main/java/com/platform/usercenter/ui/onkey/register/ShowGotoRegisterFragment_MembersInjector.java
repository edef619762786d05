/*
 * Fills the fragment's two injected fields, the view-model factory and the "is_exp" flag, from
 * providers held since construction. injectMembers asks each provider for a value on every call,
 * factory first and flag second. It then hands the values to static setters that write the fields
 * directly, which is why those fields must not be private. The factory has to be in place before
 * the fragment's onCreate, because both view-model lookups use it.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class ShowGotoRegisterFragment_MembersInjector implements MembersInjector<ShowGotoRegisterFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    private final Provider<Boolean> mIsExpProvider;

    public ShowGotoRegisterFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.mIsExpProvider = mIsExpProvider;
    }

    public static MembersInjector<ShowGotoRegisterFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
        return new ShowGotoRegisterFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
    }

    @Override
    public void injectMembers(ShowGotoRegisterFragment instance) {
        injectMFactory(instance, mFactoryProvider.get());
        // Passing the Provider<Boolean> result to a boolean parameter unboxes it here, so a null
        // from the provider throws NullPointerException.
        injectMIsExp(instance, mIsExpProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment.mFactory")
    public static void injectMFactory(ShowGotoRegisterFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment.mIsExp")
    @Named("is_exp")
    public static void injectMIsExp(ShowGotoRegisterFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }
}
