/*
 * Dagger MembersInjector that fills four fields of an already constructed SelectPictureFragment: a
 * ViewModelProvider.Factory, two booleans qualified as is_exp and is_open, and a Uri qualified as
 * save_photo_dir. The providers arrive through the constructor or create(). injectMembers pulls
 * one value from each provider and hands it to the matching static inject method, which writes the
 * field directly. Those fields therefore have to be reachable from this package, so they cannot be
 * private.
 */
package com.platform.usercenter.dialog;

import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;
import javax.inject.Named;
import javax.inject.Provider;
@DaggerGenerated
public final class SelectPictureFragment_MembersInjector implements MembersInjector<SelectPictureFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    private final Provider<Boolean> mIsExpProvider;

    private final Provider<Boolean> mIsOpenProvider;

    private final Provider<Uri> mUriProvider;

    public SelectPictureFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
            Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOpenProvider,
            Provider<Uri> mUriProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.mIsExpProvider = mIsExpProvider;
        this.mIsOpenProvider = mIsOpenProvider;
        this.mUriProvider = mUriProvider;
    }

    public static MembersInjector<SelectPictureFragment> create(
            Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
            Provider<Boolean> mIsOpenProvider, Provider<Uri> mUriProvider) {
        return new SelectPictureFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mIsOpenProvider, mUriProvider);
    }

    /**
     * Each static inject method sets one field without going through a provider, so it can be
     * called on its own with a ready value.
     */
    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureFragment.mFactory")
    public static void injectMFactory(SelectPictureFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureFragment.mIsExp")
    @Named("is_exp")
    public static void injectMIsExp(SelectPictureFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureFragment.mIsOpen")
    @Named("is_open")
    public static void injectMIsOpen(SelectPictureFragment instance, boolean mIsOpen) {
        instance.mIsOpen = mIsOpen;
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureFragment.mUri")
    @Named("save_photo_dir")
    public static void injectMUri(SelectPictureFragment instance, Uri mUri) {
        instance.mUri = mUri;
    }

    @Override
    public void injectMembers(SelectPictureFragment instance) {
        // Provider.get() is called afresh on every injection, so whether two fragments share the
        // same factory or Uri depends on how each provider is scoped.
        injectMFactory(instance, mFactoryProvider.get());
        // The Boolean from each provider is unboxed when passed to the boolean parameters of
        // injectMIsExp and injectMIsOpen, so a provider returning null would throw
        // NullPointerException here.
        injectMIsExp(instance, mIsExpProvider.get());
        injectMIsOpen(instance, mIsOpenProvider.get());
        injectMUri(instance, mUriProvider.get());
    }
}
