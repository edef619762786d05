/*
 * Copies eight dependencies into a SettingUserInfoFragment's fields after the fragment has been
 * created. The constructor stores one Provider per field. injectMembers asks each Provider for a
 * value on every call and passes it to a matching static inject method, which does the single
 * field write. The static methods can also be called on their own to set one field without the
 * whole injector. Nothing is cached between calls, so each injected fragment gets whatever its
 * Providers return at that moment.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class SettingUserInfoFragment_MembersInjector implements MembersInjector<SettingUserInfoFragment> {
    private final Provider<IAccountProvider> mAccountProvider;
    /**
     * The Provider fields hold no values themselves. Every get() happens inside injectMembers, so
     * the binding behind each Provider decides whether fragments share an instance.
     */
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    private final Provider<Boolean> mHasNeedScreenPassProvider;
    private final Provider<Boolean> mIsEuropeProvider;
    private final Provider<Boolean> mIsExpProvider;
    private final Provider<Boolean> mIsOpenProvider;
    private final Provider<Boolean> mIsPadProvider;
    private final Provider<String> packageNameProvider;

    /**
     * The parameter order is factory, account, screen-pass, exp, open, Europe, package-name, pad,
     * which differs from the field declaration order. Callers must pass them in exactly this
     * order, because five of them share the type Provider<Boolean> and a swapped pair would still
     * compile.
     */
    public SettingUserInfoFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider, Provider<IAccountProvider> accountProvider, Provider<Boolean> hasNeedScreenPassProvider, Provider<Boolean> isExpProvider, Provider<Boolean> isOpenProvider, Provider<Boolean> isEuropeProvider, Provider<String> packageNameProvider, Provider<Boolean> isPadProvider) {
        this.mFactoryProvider = factoryProvider;
        this.mAccountProvider = accountProvider;
        this.mHasNeedScreenPassProvider = hasNeedScreenPassProvider;
        this.mIsExpProvider = isExpProvider;
        this.mIsOpenProvider = isOpenProvider;
        this.mIsEuropeProvider = isEuropeProvider;
        this.packageNameProvider = packageNameProvider;
        this.mIsPadProvider = isPadProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor. It adds no checks and
     * returns a new injector on each call.
     */
    public static MembersInjector<SettingUserInfoFragment> create(Provider<ViewModelProvider.Factory> factoryProvider, Provider<IAccountProvider> accountProvider, Provider<Boolean> hasNeedScreenPassProvider, Provider<Boolean> isExpProvider, Provider<Boolean> isOpenProvider, Provider<Boolean> isEuropeProvider, Provider<String> packageNameProvider, Provider<Boolean> isPadProvider) {
        return new SettingUserInfoFragment_MembersInjector(factoryProvider, accountProvider, hasNeedScreenPassProvider, isExpProvider, isOpenProvider, isEuropeProvider, packageNameProvider, isPadProvider);
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoFragment.mAccountProvider")
    public static void injectMAccountProvider(SettingUserInfoFragment instance, IAccountProvider mAccountProvider) {
        instance.mAccountProvider = mAccountProvider;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoFragment.mFactory")
    public static void injectMFactory(SettingUserInfoFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }

    @Named("need_screen_pass")
    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoFragment.mHasNeedScreenPass")
    public static void injectMHasNeedScreenPass(SettingUserInfoFragment instance, boolean mHasNeedScreenPass) {
        instance.mHasNeedScreenPass = mHasNeedScreenPass;
    }

    @Named("western_europe")
    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoFragment.mIsEurope")
    public static void injectMIsEurope(SettingUserInfoFragment instance, boolean mIsEurope) {
        instance.mIsEurope = mIsEurope;
    }

    @Named("is_exp")
    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoFragment.mIsExp")
    public static void injectMIsExp(SettingUserInfoFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }

    @Named("is_open")
    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoFragment.mIsOpen")
    public static void injectMIsOpen(SettingUserInfoFragment instance, boolean mIsOpen) {
        instance.mIsOpen = mIsOpen;
    }

    @Named("is_pad")
    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoFragment.mIsPad")
    public static void injectMIsPad(SettingUserInfoFragment instance, boolean mIsPad) {
        instance.mIsPad = mIsPad;
    }

    @Named("package_name_md5")
    @InjectedFieldSignature("com.platform.usercenter.ui.SettingUserInfoFragment.packageName")
    public static void injectPackageName(SettingUserInfoFragment instance, String packageName) {
        instance.packageName = packageName;
    }

    @Override
    public void injectMembers(SettingUserInfoFragment instance) {
        // Writes happen in a fixed order: factory and account provider first, then the flags, then
        // packageName. No helper reads another field, so the order does not change the result.
        injectMFactory(instance, this.mFactoryProvider.get());
        injectMAccountProvider(instance, this.mAccountProvider.get());
        // Each Boolean is unboxed with booleanValue(). A Provider that returns null therefore
        // throws a NullPointerException here, and every field after it stays unset.
        injectMHasNeedScreenPass(instance, this.mHasNeedScreenPassProvider.get().booleanValue());
        injectMIsExp(instance, this.mIsExpProvider.get().booleanValue());
        injectMIsOpen(instance, this.mIsOpenProvider.get().booleanValue());
        injectMIsEurope(instance, this.mIsEuropeProvider.get().booleanValue());
        injectPackageName(instance, this.packageNameProvider.get());
        injectMIsPad(instance, this.mIsPadProvider.get().booleanValue());
    }
}
