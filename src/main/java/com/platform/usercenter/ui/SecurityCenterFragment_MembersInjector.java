/*
 * Fills six injected fields of a SecurityCenterFragment from six Providers held by one injector
 * instance. The constructor or create stores the providers. Each injectMembers call then asks
 * every provider once and passes the value to the matching static inject method, which writes one
 * field directly. The static methods can also be called alone to set a single field. The Boolean
 * providers are unboxed when passed to the boolean setters, so a provider returning null throws a
 * NullPointerException.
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
public final class SecurityCenterFragment_MembersInjector implements MembersInjector<SecurityCenterFragment> {
    /**
     * This field and the five below are read only inside injectMembers. This injector caches no
     * value, so every call asks each provider again.
     */
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    private final Provider<Boolean> mHasNeedScreenPassProvider;

    private final Provider<String> packageNameProvider;

    private final Provider<IAccountProvider> mAccountProvider;

    private final Provider<Boolean> mIsOpenProvider;

    private final Provider<Boolean> mIsExpProvider;

    /**
     * The providers are stored as given with no null check, so a null provider only fails later
     * when injectMembers calls get() on it.
     */
    public SecurityCenterFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
            Provider<Boolean> mHasNeedScreenPassProvider, Provider<String> packageNameProvider,
            Provider<IAccountProvider> mAccountProvider, Provider<Boolean> mIsOpenProvider,
            Provider<Boolean> mIsExpProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.mHasNeedScreenPassProvider = mHasNeedScreenPassProvider;
        this.packageNameProvider = packageNameProvider;
        this.mAccountProvider = mAccountProvider;
        this.mIsOpenProvider = mIsOpenProvider;
        this.mIsExpProvider = mIsExpProvider;
    }

    /**
     * Builds the same injector as the constructor, typed as the MembersInjector interface, with
     * the arguments in the same order.
     */
    public static MembersInjector<SecurityCenterFragment> create(
            Provider<ViewModelProvider.Factory> mFactoryProvider,
            Provider<Boolean> mHasNeedScreenPassProvider, Provider<String> packageNameProvider,
            Provider<IAccountProvider> mAccountProvider, Provider<Boolean> mIsOpenProvider,
            Provider<Boolean> mIsExpProvider) {
        return new SecurityCenterFragment_MembersInjector(mFactoryProvider, mHasNeedScreenPassProvider, packageNameProvider, mAccountProvider, mIsOpenProvider, mIsExpProvider);
    }

    @Override
    public void injectMembers(SecurityCenterFragment instance) {
        // The fields are written in this fixed order, one provider get() per field. Each setter
        // touches only its own field, so the order matters only if a provider's get() has side
        // effects.
        injectMFactory(instance, mFactoryProvider.get());
        injectMHasNeedScreenPass(instance, mHasNeedScreenPassProvider.get());
        injectPackageName(instance, packageNameProvider.get());
        injectMAccountProvider(instance, mAccountProvider.get());
        injectMIsOpen(instance, mIsOpenProvider.get());
        injectMIsExp(instance, mIsExpProvider.get());
    }

    /**
     * The static setter writes the field directly, so the field must be visible to this class. It
     * therefore cannot be private.
     */
    @InjectedFieldSignature("com.platform.usercenter.ui.SecurityCenterFragment.mFactory")
    public static void injectMFactory(SecurityCenterFragment instance,
            ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.SecurityCenterFragment.mHasNeedScreenPass")
    @Named("need_screen_pass")
    public static void injectMHasNeedScreenPass(SecurityCenterFragment instance,
            boolean mHasNeedScreenPass) {
        instance.mHasNeedScreenPass = mHasNeedScreenPass;
    }

    /**
     * The package name string comes from the binding qualified as package_name_md5 and is stored
     * unchanged.
     */
    @InjectedFieldSignature("com.platform.usercenter.ui.SecurityCenterFragment.packageName")
    @Named("package_name_md5")
    public static void injectPackageName(SecurityCenterFragment instance, String packageName) {
        instance.packageName = packageName;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.SecurityCenterFragment.mAccountProvider")
    public static void injectMAccountProvider(SecurityCenterFragment instance,
            IAccountProvider mAccountProvider) {
        instance.mAccountProvider = mAccountProvider;
    }

    /**
     * Like the other boolean setters, this takes a primitive, so the value can never be null by
     * the time it reaches the field.
     */
    @InjectedFieldSignature("com.platform.usercenter.ui.SecurityCenterFragment.mIsOpen")
    @Named("is_open")
    public static void injectMIsOpen(SecurityCenterFragment instance, boolean mIsOpen) {
        instance.mIsOpen = mIsOpen;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.SecurityCenterFragment.mIsExp")
    @Named("is_exp")
    public static void injectMIsExp(SecurityCenterFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }
}
