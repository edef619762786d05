/*
 * Wires view models into the Dagger graph. The ViewModelProvider.Factory is bound to
 * AccountViewModelFactory, and each other method adds one view model to a map keyed by its class
 * through ViewModelKey. The bindings of RepositoryModule, HelpModule and BootViewModelModule are
 * included into the same graph.
 */
package com.platform.usercenter.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.boot.di.BootViewModelModule;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.BiometricViewModel;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import dagger.Binds;
import dagger.Module;

import dagger.multibindings.IntoMap;

@Module(includes = {RepositoryModule.class, HelpModule.class, BootViewModelModule.class})
public abstract class BaseViewModelModule {
    // Code that asks the graph for a ViewModelProvider.Factory receives AccountViewModelFactory;
    // how that factory uses the map entries below is decided in that class.
    @Binds
    abstract ViewModelProvider.Factory buildViewModelFactory(AccountViewModelFactory accountViewModelFactory);

    // Each @Binds parameter type has to be bound elsewhere in the graph, for example through an
    // @Inject constructor, or the build fails.
    @ViewModelKey(SessionViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideSessionViewModel(SessionViewModel sessionViewModel);

    // Two entries with the same ViewModelKey in one graph are a duplicate-key error at build time.
    @ViewModelKey(RegisterViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideRegisterViewModel(RegisterViewModel registerViewModel);

    @ViewModelKey(LoginViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideLoginViewModel(LoginViewModel loginViewModel);

    @ViewModelKey(BiometricViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideBiometricViewModel(BiometricViewModel biometricViewModel);

    @ViewModelKey(OneKeyViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideOneKeyViewModel(OneKeyViewModel oneKeyViewModel);

    @ViewModelKey(ThirdAccountViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideThirdAccountViewModel(ThirdAccountViewModel thirdAccountViewModel);

    @ViewModelKey(UpgradeViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideUpgradeViewModel(UpgradeViewModel upgradeViewModel);

    // The method name has no effect on the map; the entry's key comes from ViewModelKey alone,
    // here NeedScreenPassViewModel.
    @ViewModelKey(NeedScreenPassViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideUserCheckBindScreenPassModel(NeedScreenPassViewModel needScreenPassViewModel);

    @ViewModelKey(GetUrlViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideGetUrlViewModel(GetUrlViewModel getUrlViewModel);

    @ViewModelKey(VerifyViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideVerifyViewModel(VerifyViewModel verifyViewModel);

    @ViewModelKey(GugeSmartLockViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideGugeSmartLockViewModel(GugeSmartLockViewModel gugeSmartLockViewModel);

    @ViewModelKey(GetOtpTypeViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideGetOtpTypeViewModel(GetOtpTypeViewModel getOtpTypeViewModel);

    @ViewModelKey(ConfigViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideConfigViewModel(ConfigViewModel configViewModel);

    // To add a view model, repeat all three annotations. Without @IntoMap the method would be a
    // second unqualified ViewModel binding and clash with the factory binding above.
    @ViewModelKey(ComponentConfigViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel provideComponentConfigViewModel(ComponentConfigViewModel componentConfigViewModel);
}
