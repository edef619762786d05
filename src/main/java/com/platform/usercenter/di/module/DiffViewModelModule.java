/*
 * Binds DiffViewModelFactory as the ViewModelProvider.Factory. It adds DiffViewModel and
 * RefreshTokenViewModel to a multibound ViewModel map keyed by their classes through ViewModelKey.
 */
package com.platform.usercenter.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.DiffViewModelFactory;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class DiffViewModelModule {

    @Binds
    abstract ViewModelProvider.Factory buildViewModelFactory(DiffViewModelFactory factory);

    /**
     * Each map key must be unique, so adding a view model needs its own ViewModelKey binding here.
     */
    @IntoMap
    @Binds
    @ViewModelKey(DiffViewModel.class)
    abstract ViewModel provideDiffViewModel(DiffViewModel viewModel);

    @IntoMap
    @Binds
    @ViewModelKey(RefreshTokenViewModel.class)
    abstract ViewModel provideRefreshTokenViewModel(RefreshTokenViewModel viewModel);

}
