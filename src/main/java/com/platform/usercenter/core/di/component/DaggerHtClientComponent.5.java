package com.platform.usercenter.core.di.component;

import androidx.lifecycle.ViewModel;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel_Factory;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel_Factory;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel_Factory;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteUpgradeDataSourceFactory;
import com.platform.usercenter.repository.BiometricBindRepository;
import com.platform.usercenter.repository.ComponentConfigRepository;
import com.platform.usercenter.repository.ComponentConfigRepository_Factory;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.LocalComponentConfigDataSource;
import com.platform.usercenter.repository.LocalComponentConfigDataSource_Factory;
import com.platform.usercenter.repository.LoginRepository;
import com.platform.usercenter.repository.RegisterRepository;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource_Factory;
import com.platform.usercenter.repository.UpgradeRepository;
import com.platform.usercenter.repository.UpgradeRepository_Factory;
import com.platform.usercenter.repository.UserRepository;
import com.platform.usercenter.repository.VerifyInfoRepository;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelFactory_Factory;
import com.platform.usercenter.viewmodel.BiometricViewModel;
import com.platform.usercenter.viewmodel.BiometricViewModel_Factory;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel_Factory;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel_Factory;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel_Factory;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import dagger.internal.DaggerGenerated;
import dagger.internal.MapProviderFactory;
import dagger.internal.g;
import java.util.Map;

import inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger component implementation. Each provider field is filled once during setup and read
 * afterwards, so the order of assignments matters.
 */
@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  private Provider<Boolean> provideIsExpProvider;

  private Provider<AccountStorage> provideAccountStorageProvider;

  private Provider<Retrofit> getRetrofitProvider;

  /**
   * Subcomponent that wires repositories and view models for the account screens. Its providers
   * read the outer component's Retrofit, storage and flag providers, so the outer ones must be set
   * first.
   */
  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    private Provider<LocalComponentConfigDataSource> localComponentConfigDataSourceProvider;

    private Provider<RemoteComponentConfigDataSource> remoteComponentConfigDataSourceProvider;

    private Provider<ComponentConfigRepository> componentConfigRepositoryProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<ComponentConfigViewModel> componentConfigViewModelProvider;

    private Provider<BootAccountSessionViewModel> bootAccountSessionViewModelProvider;

    private Provider<UpgradeRepository> upgradeRepositoryProvider;

    private Provider<UpgradeViewModel> upgradeViewModelProvider;

    private Provider<VerifyInfoRepository> verifyInfoRepositoryProvider;

    private Provider<LoginRepository> loginRepositoryProvider;

    private Provider<RegisterRepository> registerRepositoryProvider;

    private Provider<BootVerifyLoginViewModel> bootVerifyLoginViewModelProvider;

    private Provider<BootPasswordLoginViewModel> bootPasswordLoginViewModelProvider;

    private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

    private Provider<AppExecutors> provideAppExecutorsProvider;

    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    private Provider<ConfigApi> provideConfigApiProvider;

    private Provider<NeedScreenPassViewModel> needScreenPassViewModelProvider;

    private Provider<GetUrlViewModel> getUrlViewModelProvider;

    private Provider<GetOtpTypeViewModel> getOtpTypeViewModelProvider;

    private Provider<SessionViewModel> sessionViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<VerifyViewModel> verifyViewModelProvider;

    private Provider<OneKeyViewModel> oneKeyViewModelProvider;

    private Provider<ConfigViewModel> configViewModelProvider;

    private Provider<ThirdAccountViewModel> thirdAccountViewModelProvider;

    private Provider<BiometricBindRepository> biometricBindRepositoryProvider;

    private Provider<BiometricViewModel> biometricViewModelProvider;

    private Provider<RemoteUpgradeDataSource> provideRemoteUpgradeDataSourceProvider;

    private Provider<IUserDataSource> provideUserDataSourceProvider;

    /**
     * Keyed by view model class; AccountViewModelFactory looks a class up here to build it, so a
     * view model left out of this map cannot be created through that factory.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Second stage of provider setup, split from the first so no single method grows too large. It
     * depends on providers assigned earlier and must run after them.
     */
    private void initialize2(final RepositoryModule repositoryModule,
        final HelpModule helpModuleParam) {
      // Every provider read here must already be assigned before this method runs; a field still
      // null at this point is captured as null by the factory and fails only when the view model
      // is first requested. The raw (Provider) casts let a provider of a concrete repository type
      // stand where the factory expects its declared parameter type.
      this.biometricViewModelProvider = BiometricViewModel_Factory.create((Provider) biometricBindRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteUpgradeDataSourceProvider = RepositoryModule_ProvideRemoteUpgradeDataSourceFactory.create(repositoryModule, getRetrofitProvider);
      // Must come after provideRemoteUpgradeDataSourceProvider is set on the line above, since the
      // factory keeps the provider reference it is given at this moment.
      this.upgradeRepositoryProvider = UpgradeRepository_Factory.create(provideUserDataSourceProvider, provideRemoteUpgradeDataSourceProvider);
      this.upgradeViewModelProvider = UpgradeViewModel_Factory.create(upgradeRepositoryProvider);
      // The local and remote sources are set before componentConfigRepositoryProvider, which wraps
      // both; swapping these lines would hand the repository factory null providers.
      this.localComponentConfigDataSourceProvider = LocalComponentConfigDataSource_Factory.create(provideAccountStorageProvider, provideAppExecutorsProvider);
      this.remoteComponentConfigDataSourceProvider = RemoteComponentConfigDataSource_Factory.create(provideConfigApiProvider);
      this.componentConfigRepositoryProvider = ComponentConfigRepository_Factory.create(localComponentConfigDataSourceProvider, remoteComponentConfigDataSourceProvider);
      // The experiment flag provider lives on the outer component and is shared by every
      // AccountCoreComponentImpl, so all of them see the same value.
      this.componentConfigViewModelProvider = ComponentConfigViewModel_Factory.create(componentConfigRepositoryProvider, provideProtocolHelperProvider, DaggerHtClientComponent.this.provideIsExpProvider);
      this.bootAccountSessionViewModelProvider = BootAccountSessionViewModel_Factory.create((Provider) userRepositoryProvider);
      this.bootVerifyLoginViewModelProvider = BootVerifyLoginViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRepositoryProvider, (Provider) registerRepositoryProvider);
      this.bootPasswordLoginViewModelProvider = BootPasswordLoginViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRepositoryProvider);
      // The map is built with capacity 17 and gets exactly 17 entries; adding or removing a view
      // model here means keeping that count in step. Each key is the view model class, so a second
      // put for the same class would clash rather than override. The map provider is stored in its
      // field as it is built, then wrapped by g.b, so the same AccountViewModelFactory is handed
      // out on every request instead of a new one per injection.
      this.accountViewModelFactoryProvider = g.b(AccountViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(17).put(NeedScreenPassViewModel.class, (Provider) needScreenPassViewModelProvider).put(GetUrlViewModel.class, (Provider) getUrlViewModelProvider).put(GetOtpTypeViewModel.class, (Provider) getOtpTypeViewModelProvider).put(SessionViewModel.class, (Provider) sessionViewModelProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(RegisterViewModel.class, (Provider) registerViewModelProvider).put(VerifyViewModel.class, (Provider) verifyViewModelProvider).put(OneKeyViewModel.class, (Provider) oneKeyViewModelProvider).put(ConfigViewModel.class, (Provider) configViewModelProvider).put(ThirdAccountViewModel.class, (Provider) thirdAccountViewModelProvider).put(BiometricViewModel.class, (Provider) biometricViewModelProvider).put(UpgradeViewModel.class, (Provider) upgradeViewModelProvider).put(ComponentConfigViewModel.class, (Provider) componentConfigViewModelProvider).put(GugeSmartLockViewModel.class, (Provider) GugeSmartLockViewModel_Factory.create()).put(BootAccountSessionViewModel.class, (Provider) bootAccountSessionViewModelProvider).put(BootVerifyLoginViewModel.class, (Provider) bootVerifyLoginViewModelProvider).put(BootPasswordLoginViewModel.class, (Provider) bootPasswordLoginViewModelProvider).build()));
    }

    /**
     * Sets the Android injector on the given instance and returns the same object, so a caller can
     * inject and use it in one expression.
     */
    private AccountUiInject injectAccountUiInject(AccountUiInject instance) {
      AccountUiInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
