/*
 * Puts three ViewModel classes into a multibound map keyed by their class through ViewModelKey. A
 * factory injected with that map can then build each ViewModel on request through its provider.
 */
package com.platform.usercenter.boot.di;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.di.module.ViewModelKey;

import dagger.Binds;
import dagger.Module;

import dagger.multibindings.IntoMap;

@Module
public abstract class BootViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(BootAccountSessionViewModel.class)
    abstract ViewModel provideBootAccountSessionViewModel(BootAccountSessionViewModel bootAccountSessionViewModel);

    /**
     * A duplicate key for this class elsewhere would fail graph construction.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BootPasswordLoginViewModel.class)
    abstract ViewModel providerBootPasswordLoginViewModel(BootPasswordLoginViewModel bootPasswordLoginViewModel);

    /**
     * Without this entry, asking the factory for BootVerifyLoginViewModel finds no provider.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BootVerifyLoginViewModel.class)
    abstract ViewModel providerBootVerifyLoginViewModel(BootVerifyLoginViewModel bootVerifyLoginViewModel);
}
