/*
 * Dagger members injector for SelectPictureActivity that sets two fields: the pad flag declared in
 * the base activity, through BaseAccountActivity_MembersInjector, and this class's mFactory. Each
 * injectMembers call reads both providers once.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SelectPictureActivity_MembersInjector implements MembersInjector<SelectPictureActivity> {
    private final Provider<Boolean> mIsPadProvider;
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public SelectPictureActivity_MembersInjector(Provider<Boolean> provider, Provider<ViewModelProvider.Factory> provider2) {
        this.mIsPadProvider = provider;
        this.mFactoryProvider = provider2;
    }

    public static MembersInjector<SelectPictureActivity> create(Provider<Boolean> provider, Provider<ViewModelProvider.Factory> provider2) {
        return new SelectPictureActivity_MembersInjector(provider, provider2);
    }

    @InjectedFieldSignature("com.platform.usercenter.dialog.SelectPictureActivity.mFactory")
    public static void injectMFactory(SelectPictureActivity selectPictureActivity, ViewModelProvider.Factory factory) {
        // Static, so the field can be set without an injector instance.
        selectPictureActivity.mFactory = factory;
    }

    @Override
    public void injectMembers(SelectPictureActivity selectPictureActivity) {
        // The Boolean from the provider is unboxed here, so a null from it would throw a
        // NullPointerException; the base-class field is set before the subclass field.
        BaseAccountActivity_MembersInjector.injectMIsPad(selectPictureActivity, this.mIsPadProvider.get().booleanValue());
        injectMFactory(selectPictureActivity, this.mFactoryProvider.get());
    }
}
