/*
 * Fills the injected fields of BootVerifyCodeLoginFragment from three Dagger providers.
 * injectMembers sets mIsPad through BaseBootFragment_MembersInjector first, then mFactory, then
 * mIsExp. It calls get() on each provider once per injection, so whatever those providers return
 * at that moment is written straight into the fragment's fields.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BootVerifyCodeLoginFragment_MembersInjector implements MembersInjector<BootVerifyCodeLoginFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    private final Provider<Boolean> mIsExpProvider;
    private final Provider<Boolean> mIsPadProvider;

    /**
     * The parameter order is pad, factory, exp; two parameters share the type Provider<Boolean>,
     * so swapping them compiles but would put each flag in the wrong field.
     */
    public BootVerifyCodeLoginFragment_MembersInjector(Provider<Boolean> mIsPadProvider2, Provider<ViewModelProvider.Factory> mFactoryProvider2, Provider<Boolean> mIsExpProvider2) {
        this.mIsPadProvider = mIsPadProvider2;
        this.mFactoryProvider = mFactoryProvider2;
        this.mIsExpProvider = mIsExpProvider2;
    }

    public static MembersInjector<BootVerifyCodeLoginFragment> create(Provider<Boolean> mIsPadProvider2, Provider<ViewModelProvider.Factory> mFactoryProvider2, Provider<Boolean> mIsExpProvider2) {
        return new BootVerifyCodeLoginFragment_MembersInjector(mIsPadProvider2, mFactoryProvider2, mIsExpProvider2);
    }

    @Override
    public void injectMembers(BootVerifyCodeLoginFragment instance) {
        // booleanValue() unboxes the provided Boolean, so a provider returning null throws
        // NullPointerException here.
        BaseBootFragment_MembersInjector.injectMIsPad(instance, this.mIsPadProvider.get().booleanValue());
        injectMFactory(instance, this.mFactoryProvider.get());
        injectMIsExp(instance, this.mIsExpProvider.get().booleanValue());
    }

    @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment.mFactory")
    public static void injectMFactory(BootVerifyCodeLoginFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }

    @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment.mIsExp")
    @Named("is_exp")
    public static void injectMIsExp(BootVerifyCodeLoginFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }
}
