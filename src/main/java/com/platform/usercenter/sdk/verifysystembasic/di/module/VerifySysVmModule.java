/*
 * Sets up the ViewModel bindings for this SDK. VerifySysViewModelFactory is exposed wherever a
 * ViewModelProvider.Factory is requested. VerifySysBasicViewModel and SessionViewModel are each
 * added to a map of ViewModel bindings keyed by their class through ViewModelKey.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.Binds;
import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;

import com.platform.usercenter.di.module.ViewModelKey;

import dagger.multibindings.IntoMap;

import org.jetbrains.annotations.NotNull;

@Module
public abstract class VerifySysVmModule {

    @Binds
    @ActivityScope
    @NotNull
    public abstract ViewModelProvider.Factory buildViewModelFactory(@NotNull VerifySysViewModelFactory factory);

    /**
     * provide VerifySysBasicViewModel
     */
    @Binds
    @IntoMap
    @NotNull
    @ViewModelKey(VerifySysBasicViewModel.class)
    public abstract ViewModel provideVerifySysBasicViewModel(@NotNull VerifySysBasicViewModel userCenterGetViewModel);

    /**
     * provide SessionViewModel
     */
    @Binds
    @IntoMap
    @NotNull
    @ViewModelKey(SessionViewModel.class)
    public abstract ViewModel provideSessionViewModel(@NotNull SessionViewModel sessionViewModel);
}
