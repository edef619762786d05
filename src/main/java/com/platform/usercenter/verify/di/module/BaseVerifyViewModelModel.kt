/*
 * Binds VerifyViewModelFactory as the ViewModelProvider.Factory and adds each view model to a map
 * keyed by its class. A view-model factory can inject that map as Map<Class, Provider<ViewModel>>.
 */
package com.platform.usercenter.verify.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.platform.usercenter.verify.viewmodel.SessionViewModel
import com.platform.usercenter.verify.viewmodel.VerifyViewModel
import com.platform.usercenter.verify.viewmodel.VerifyViewModelFactory
import dagger.Binds
import dagger.Module
import com.platform.usercenter.di.module.ViewModelKey
import dagger.multibindings.IntoMap

@Module
abstract class BaseVerifyViewModelModel {

    @Binds
    abstract fun buildViewModelFactory(factory: VerifyViewModelFactory): ViewModelProvider.Factory

    /**
     * A new view model needs its own binding like this with a ViewModelKey; two bindings with the
     * same key fail at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VerifyViewModel::class)
    abstract fun provideVerifyViewModel(viewModel: VerifyViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SessionViewModel::class)
    abstract fun provideSessionViewModel(viewModel: SessionViewModel): ViewModel
}
