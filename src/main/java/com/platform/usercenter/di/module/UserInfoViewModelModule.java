/*
 * Registers this component's ViewModels in a Dagger map keyed by ViewModel class, and binds the
 * ViewModelProvider.Factory interface to UserInfoViewModelFactory. HelpModule is included so its
 * bindings join the same graph.
 */
package com.platform.usercenter.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.RedDotViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.viewmodel.UserInfoViewModelFactory;

import dagger.Binds;
import dagger.Module;

import dagger.multibindings.IntoMap;

/**
 * @Description 实现组件内的ViewModel的依赖提供
 *
 */
@Module(includes = HelpModule.class)
public abstract class UserInfoViewModelModule {

    /**
     * 从工厂中，通过ViewModel.Class去查找对应的ViewModel
     */
    @Binds
    abstract ViewModelProvider.Factory buildViewModelFactory(UserInfoViewModelFactory factory);

    /**
     * Only the ViewModelKey class and the parameter type decide the map entry; the method name
     * plays no part. Dagger rejects two bindings with the same key class when it builds the graph.
     */
    @IntoMap
    @Binds
    @ViewModelKey(AdapterViewModel.class)
    abstract ViewModel provideGetUrlViewModel(AdapterViewModel viewModel);

    @IntoMap
    @Binds
    @ViewModelKey(SettingUserInfoViewModel.class)
    abstract ViewModel provideSettingUserInfoViewModel(SettingUserInfoViewModel viewModel);

    @IntoMap
    @Binds
    @ViewModelKey(SettingGuildViewModel.class)
    abstract ViewModel provideUserSettingViewModel(SettingGuildViewModel viewModel);

    @IntoMap
    @Binds
    @ViewModelKey(RedDotViewModel.class)
    abstract ViewModel provideRedDotViewModel(RedDotViewModel viewModel);
}
