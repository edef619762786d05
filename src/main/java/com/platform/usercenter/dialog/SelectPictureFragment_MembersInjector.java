package com.platform.usercenter.dialog;

import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import f8.g;

import n8.b_2;
import n8.c_2;

/**
 * Fills the four injected fields of SelectPictureFragment, each from its own provider, every time
 * injectMembers runs.
 */
@DaggerGenerated
public final class SelectPictureFragment_MembersInjector implements g<SelectPictureFragment> {
    private final c_2<ViewModelProvider.Factory> mFactoryProvider;

    private final c_2<Boolean> mIsExpProvider;

    private final c_2<Boolean> mIsOpenProvider;

    private final c_2<Uri> mUriProvider;

    public SelectPictureFragment_MembersInjector(c_2<ViewModelProvider.Factory> mFactoryProvider,
            c_2<Boolean> mIsExpProvider, c_2<Boolean> mIsOpenProvider,
            c_2<Uri> mUriProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.mIsExpProvider = mIsExpProvider;
        this.mIsOpenProvider = mIsOpenProvider;
        this.mUriProvider = mUriProvider;
    }

    public static g<SelectPictureFragment> create(
            c_2<ViewModelProvider.Factory> mFactoryProvider, c_2<Boolean> mIsExpProvider,
            c_2<Boolean> mIsOpenProvider, c_2<Uri> mUriProvider) {
        return new SelectPictureFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mIsOpenProvider, mUriProvider);
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureFragment.mFactory")
    public static void injectMFactory(SelectPictureFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureFragment.mIsExp")
    @b_2("is_exp")
    public static void injectMIsExp(SelectPictureFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureFragment.mIsOpen")
    @b_2("is_open")
    public static void injectMIsOpen(SelectPictureFragment instance, boolean mIsOpen) {
        instance.mIsOpen = mIsOpen;
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureFragment.mUri")
    @b_2("save_photo_dir")
    public static void injectMUri(SelectPictureFragment instance, Uri mUri) {
        instance.mUri = mUri;
    }

    @Override
    public void injectMembers(SelectPictureFragment instance) {
        // Each provider is read once per call, in field order, so a provider that makes new values
        // gives each injection a fresh one.
        injectMFactory(instance, mFactoryProvider.get());
        injectMIsExp(instance, mIsExpProvider.get());
        injectMIsOpen(instance, mIsOpenProvider.get());
        injectMUri(instance, mUriProvider.get());
    }
}
