package com.platform.usercenter.core.di.component;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.storage.di.CoreComponent;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.IUpwardProvider;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.core.di.module.AppModule_GetSimInfoFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideARouterFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideAccountSpHelperFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideContextFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideDisplayMetricsFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideHeightFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvidePackageNameFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvidePackageSignFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideScreenPassFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideStaticUrlFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideWidthFactory;
import com.platform.usercenter.core.di.module.ProxyModule;
import com.platform.usercenter.core.di.module.ProxyModule_GetBrandOrangeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_GetBrandRedUppercaseFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideAccountProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideAccountStorageFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideBasicParamsFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideBrandFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideDiffProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsExpFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsFeedbackFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsOrangeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsRedFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideShowOpLoginFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideTrafficProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideUpwardProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideWestEuropeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProviderIsPadFactory;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.JsDomainsWhiteWork_Factory;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork_Factory;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountCustomerServiceFragment;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginOtherFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginPasswordFragmentInject;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.di.module.RepositoryModule_ProvideAppExecutorsFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideConfigApiFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteGetBusinessApiFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideUserDataSourceFactory;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountProvider_MembersInjector;
import com.platform.usercenter.repository.CheckBindScreenPassRepository;
import com.platform.usercenter.repository.CheckBindScreenPassRepository_Factory;
import com.platform.usercenter.repository.GetUrlRepository;
import com.platform.usercenter.repository.GetUrlRepository_Factory;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.LocalBiometricBindDataSource;
import com.platform.usercenter.repository.LocalLoginRecordDataSource;
import com.platform.usercenter.repository.LoginRecordRepository;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;
import com.platform.usercenter.work.traffic.TrafficWork;
import com.platform.usercenter.work.traffic.TrafficWork_Factory;
import com.platform.usercenter.work.traffic.TrafficWork_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.List;

import inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerHtClientComponent implements HtClientComponent {
  private final CoreComponent coreComponent;

  private Provider<Context> provideContextProvider;

  private Provider<DisplayMetrics> provideDisplayMetricsProvider;

  private Provider<BasicParams> provideBasicParamsProvider;

  private Provider<IDiffProvider> provideDiffProvider;

  private Provider<Integer> provideWidthProvider;

  private Provider<Integer> provideHeightProvider;

  private Provider<AccountSpHelper> provideAccountSpHelperProvider;

  private Provider<Boolean> provideWestEuropeProvider;

  private Provider<Boolean> provideIsExpProvider;

  private Provider<String> provideBrandProvider;

  private Provider<String> provideStaticUrlProvider;

  private Provider<String> providePackageNameProvider;

  private Provider<String> providePackageSignProvider;

  private Provider<Boolean> provideIsOrangeProvider;

  private Provider<Boolean> provideIsRedProvider;

  private Provider<Boolean> provideScreenPassProvider;

  private Provider<Boolean> providerIsPadProvider;

  private Provider<ARouter> provideARouterProvider;

  private Provider<IUpwardProvider> provideUpwardProvider;

  private Provider<ITrafficProvider> provideTrafficProvider;

  private Provider<IAccountProvider> provideAccountProvider;

  private Provider<Boolean> provideIsFeedbackProvider;

  private Provider<AccountStorage> provideAccountStorageProvider;

  private Provider<Boolean> provideShowOpLoginProvider;

  private Provider<String> getBrandOrangeProvider;

  private Provider<String> getBrandRedUppercaseProvider;

  private Provider<List<SubscriptionInfo>> getSimInfoProvider;

  private Provider<IStorageRepository> storageRepositoryProvider;

  private Provider<Retrofit> getRetrofitProvider;

  /**
   * The only constructor. Instances come from factory(), so every binding below is built from the
   * modules and core component passed in here.
   */
  private DaggerHtClientComponent(AppModule appModuleParam, ProxyModule proxyModuleParam,
      CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    // Copies of the providers are created once per component instance. Two instances of this class
    // never share a cached value.
    initialize(appModuleParam, proxyModuleParam, coreComponentParam);
  }

  public static HtClientComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters here. Each factory captures the provider fields it is given at creation time, so
   * a dependency must be assigned before any line that passes it on. For example, context goes
   * before display metrics, and display metrics go before width and height. Moving a line above
   * its dependency would hand the factory a null provider, and the first get() would fail.
   */
  private void initialize(final AppModule appModuleParam, final ProxyModule proxyModuleParam,
      final CoreComponent coreComponentParam) {
    // DoubleCheck.provider caches the first value it produces, so each wrapped binding is computed
    // at most once per component instance and then reused.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideDisplayMetricsProvider = DoubleCheck.provider(AppModule_ProvideDisplayMetricsFactory.create(appModuleParam, provideContextProvider));
    this.provideDiffProvider = DoubleCheck.provider(ProxyModule_ProvideDiffProviderFactory.create(proxyModuleParam));
    // Several flags below, such as isEurope, isExp, brand and the colour checks, are read from
    // this one cached BasicParams. They therefore stay fixed for the life of the component.
    this.provideBasicParamsProvider = DoubleCheck.provider(ProxyModule_ProvideBasicParamsFactory.create(proxyModuleParam, provideDiffProvider));
    this.provideWidthProvider = DoubleCheck.provider(AppModule_ProvideWidthFactory.create(appModuleParam, provideDisplayMetricsProvider));
    this.provideHeightProvider = DoubleCheck.provider(AppModule_ProvideHeightFactory.create(appModuleParam, provideDisplayMetricsProvider));
    this.provideAccountSpHelperProvider = DoubleCheck.provider(AppModule_ProvideAccountSpHelperFactory.create(appModuleParam, provideContextProvider));
    this.provideWestEuropeProvider = DoubleCheck.provider(ProxyModule_ProvideWestEuropeFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.provideIsExpProvider = DoubleCheck.provider(ProxyModule_ProvideIsExpFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.provideBrandProvider = DoubleCheck.provider(ProxyModule_ProvideBrandFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.providePackageNameProvider = DoubleCheck.provider(AppModule_ProvidePackageNameFactory.create(appModuleParam, provideContextProvider));
    // The package signature is derived from the context and the cached package name, so it depends
    // on both lines above.
    this.providePackageSignProvider = DoubleCheck.provider(AppModule_ProvidePackageSignFactory.create(appModuleParam, provideContextProvider, providePackageNameProvider));
    this.provideIsOrangeProvider = DoubleCheck.provider(ProxyModule_ProvideIsOrangeFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.provideIsRedProvider = DoubleCheck.provider(ProxyModule_ProvideIsRedFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.provideScreenPassProvider = DoubleCheck.provider(AppModule_ProvideScreenPassFactory.create(appModuleParam));
    this.providerIsPadProvider = DoubleCheck.provider(ProxyModule_ProviderIsPadFactory.create(proxyModuleParam));
    this.provideARouterProvider = DoubleCheck.provider(AppModule_ProvideARouterFactory.create(appModuleParam, provideContextProvider));
    // The storage repository is not wrapped in DoubleCheck. Each get() asks the core component
    // again, and any caching is left to that side.
    this.storageRepositoryProvider = new com_platform_usercenter_ac_storage_di_CoreComponent_storageRepository(coreComponentParam);
    this.provideAccountStorageProvider = DoubleCheck.provider(ProxyModule_ProvideAccountStorageFactory.create(proxyModuleParam));
    // Retrofit is also delegated to the core component without local caching.
    this.getRetrofitProvider = new com_platform_usercenter_ac_storage_di_CoreComponent_getRetrofit(coreComponentParam);
    this.provideUpwardProvider = DoubleCheck.provider(ProxyModule_ProvideUpwardProviderFactory.create(proxyModuleParam));
    this.provideTrafficProvider = DoubleCheck.provider(ProxyModule_ProvideTrafficProviderFactory.create(proxyModuleParam));
    this.provideAccountProvider = DoubleCheck.provider(ProxyModule_ProvideAccountProviderFactory.create(proxyModuleParam));
    this.provideStaticUrlProvider = DoubleCheck.provider(AppModule_ProvideStaticUrlFactory.create(appModuleParam));
    this.provideIsFeedbackProvider = DoubleCheck.provider(ProxyModule_ProvideIsFeedbackFactory.create(proxyModuleParam));
    this.provideShowOpLoginProvider = DoubleCheck.provider(ProxyModule_ProvideShowOpLoginFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.getBrandOrangeProvider = DoubleCheck.provider(ProxyModule_GetBrandOrangeFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.getBrandRedUppercaseProvider = DoubleCheck.provider(ProxyModule_GetBrandRedUppercaseFactory.create(proxyModuleParam, provideBasicParamsProvider));
    this.getSimInfoProvider = DoubleCheck.provider(AppModule_GetSimInfoFactory.create(appModuleParam, provideContextProvider));
  }

  @Override
  public AccountSpHelper accountSpHelper() {
    return provideAccountSpHelperProvider.get();
  }

  @Override
  public String brand() {
    return provideBrandProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  /**
   * checkNotNullFromComponent throws if the core component returns null, so callers never receive
   * a null Retrofit from this method.
   */
  @Override
  public Retrofit getRetrofit() {
    return Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit());
  }

  /**
   * The cached Integer is unboxed to int. A null from the width or height binding would throw here
   * rather than return 0.
   */
  @Override
  public int height() {
    return provideHeightProvider.get();
  }

  /**
   * The cached Boolean is unboxed. A null from the binding would throw, and it would not read as
   * false.
   */
  @Override
  public boolean isEurope() {
    return provideWestEuropeProvider.get();
  }

  @Override
  public boolean isExp() {
    return provideIsExpProvider.get();
  }

  /**
   * Not cached here. Every call reads the current value from the core component.
   */
  @Override
  public boolean isOpen() {
    return coreComponent.isOpen();
  }

  @Override
  public boolean isOrange() {
    return provideIsOrangeProvider.get();
  }

  @Override
  public boolean isPad() {
    return providerIsPadProvider.get();
  }

  @Override
  public boolean isRed() {
    return provideIsRedProvider.get();
  }

  @Override
  public boolean needScreenPass() {
    return provideScreenPassProvider.get();
  }

  @Override
  public String packageName() {
    return providePackageNameProvider.get();
  }

  @Override
  public String packageSign() {
    return providePackageSignProvider.get();
  }

  /**
   * A new factory is returned on each call. Each create() then gets its own RepositoryModule, so
   * nothing built in one AccountComponent is shared with another.
   */
  @Override
  public AccountComponent.Factory provideAccountComponentFactory() {
    return new AccountComponentFactory();
  }

  @Override
  public AccountCoreComponent.Factory provideAccountCoreComponentFactory() {
    return new AccountCoreComponentFactory();
  }

  @Override
  public IStorageRepository storageRepository() {
    // This throws rather than return null if the core component yields no repository.
    return Preconditions.checkNotNullFromComponent(coreComponent.storageRepository());
  }

  @Override
  public int width() {
    return provideWidthProvider.get();
  }

  private final class AccountCoreComponentImpl implements AccountCoreComponent {
    private Provider<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory> accountContainerFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory> accountCustomerServiceFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory> accountLoginActivitySubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory> accountLoginGuildFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory> accountLoginMainFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory> accountLoginMoreDialogFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory> accountLoginOtherFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory> accountLoginPasswordFragmentSubcomponentFactoryProvider;

  }

  /**
   * Every call to create() builds a fresh, unscoped account component.
   */
  private final class AccountComponentFactory implements AccountComponent.Factory {
    @Override
    public AccountComponent create() {
      return new AccountComponentImpl(new RepositoryModule());
    }
  }

  /**
   * Unscoped child of this component. None of its bindings is cached, so each helper method below
   * builds a new object every time it is called. It can still reach the parent's cached providers
   * and its core component.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private final RepositoryModule repositoryModule;

    private AccountComponentImpl(RepositoryModule repositoryModuleParam) {
      this.repositoryModule = repositoryModuleParam;
    }

    /**
     * Each call builds its own user data source and remote source. These are not shared with other
     * repositories created during the same injection.
     */
    private CheckBindScreenPassRepository checkBindScreenPassRepository() {
      return CheckBindScreenPassRepository_Factory.newInstance(localIUserDataSource(), remoteRemoteCheckScreenDataSource());
    }

    /**
     * A new ConfigApi is created per call. jsDomainsWhiteWork, registerConfigurationsWork and
     * remoteRemoteGetBusinessDataSource each end up with a separate instance, all built from the
     * one Retrofit supplied by the core component.
     */
    private ConfigApi configApi() {
      return RepositoryModule_ProvideConfigApiFactory.provideConfigApi(repositoryModule, Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit()));
    }

    private GetUrlRepository getUrlRepository() {
      return GetUrlRepository_Factory.newInstance(localIUserDataSource(), remoteRemoteGetBusinessDataSource());
    }

    /**
     * Fills the fields of an AccountProvider that was already created. Because nothing here is
     * scoped, the fields get distinct instances. The user data source is built separately for the
     * URL repository, the screen-pass repository, the direct field and the traffic work, which
     * makes four instances in one injection. The traffic repository is likewise built twice.
     */
    private AccountProvider injectAccountProvider(AccountProvider instance) {
      AccountProvider_MembersInjector.injectMUrlRepository(instance, getUrlRepository());
      AccountProvider_MembersInjector.injectMScreenPassRepository(instance, checkBindScreenPassRepository());
      AccountProvider_MembersInjector.injectMUserDataSource(instance, localIUserDataSource());
      AccountProvider_MembersInjector.injectMDomainsWhiteWork(instance, jsDomainsWhiteWork());
      AccountProvider_MembersInjector.injectMRegisterConfigurationsWork(instance, registerConfigurationsWork());
      AccountProvider_MembersInjector.injectMTrafficRepository(instance, trafficRepository());
      AccountProvider_MembersInjector.injectMLocalBiometricBindDataSource(instance, localBiometricBindDataSource());
      // trafficWork() runs its own member injection first, so the work object is complete before
      // it is stored.
      AccountProvider_MembersInjector.injectMWork(instance, trafficWork());
      return instance;
    }

    /**
     * Member injection for TrafficWork. It receives its own user data source and traffic
     * repository, separate from the ones given to AccountProvider.
     */
    private TrafficWork injectTrafficWork(TrafficWork instance) {
      TrafficWork_MembersInjector.injectMUserDataSource(instance, localIUserDataSource());
      TrafficWork_MembersInjector.injectMTrafficRepository(instance, trafficRepository());
      return instance;
    }

    private JsDomainsWhiteWork jsDomainsWhiteWork() {
      return JsDomainsWhiteWork_Factory.newInstance(DaggerHtClientComponent.this.provideContextProvider.get(), configApi());
    }

    private LocalBiometricBindDataSource localBiometricBindDataSource() {
      // Storage comes from the parent's cached provider, so both local data sources read the same
      // AccountStorage instance. The executors, however, come from a fresh provideAppExecutors
      // call each time.
      return new LocalBiometricBindDataSource(DaggerHtClientComponent.this.provideAccountStorageProvider.get(), RepositoryModule_ProvideAppExecutorsFactory.provideAppExecutors(repositoryModule));
    }

    private IUserDataSource localIUserDataSource() {
      // Building a user data source also builds a new login record repository and local record
      // source, so this one call creates three objects.
      return RepositoryModule_ProvideUserDataSourceFactory.provideUserDataSource(repositoryModule, DaggerHtClientComponent.this.provideContextProvider.get(), Preconditions.checkNotNullFromComponent(coreComponent.storageRepository()), loginRecordRepository());
    }

    private LocalLoginRecordDataSource localLoginRecordDataSource() {
      return new LocalLoginRecordDataSource(DaggerHtClientComponent.this.provideAccountStorageProvider.get(), RepositoryModule_ProvideAppExecutorsFactory.provideAppExecutors(repositoryModule));
    }

    private LoginRecordRepository loginRecordRepository() {
      return new LoginRecordRepository(localLoginRecordDataSource());
    }

    private RegisterConfigurationsWork registerConfigurationsWork() {
      return RegisterConfigurationsWork_Factory.newInstance(DaggerHtClientComponent.this.provideContextProvider.get(), configApi());
    }

    private RemoteCheckScreenDataSource remoteRemoteCheckScreenDataSource() {
      return RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory.provideRemoteCheckScreenDataSource(repositoryModule, Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit()));
    }

    private RemoteGetBusinessDataSource remoteRemoteGetBusinessDataSource() {
      return RepositoryModule_ProvideRemoteGetBusinessApiFactory.provideRemoteGetBusinessApi(repositoryModule, configApi());
    }

    private TrafficRepository trafficRepository() {
      // Both arguments come from the parent's cached providers. Every TrafficRepository therefore
      // wraps the same traffic provider and AccountStorage, even though the repository object
      // itself is new each time.
      return new TrafficRepository(DaggerHtClientComponent.this.provideTrafficProvider.get(), DaggerHtClientComponent.this.provideAccountStorageProvider.get());
    }

    private TrafficWork trafficWork() {
      return injectTrafficWork(TrafficWork_Factory.newInstance(DaggerHtClientComponent.this.provideContextProvider.get()));
    }

    /**
     * Entry point for the account provider. Every injection call rebuilds the whole graph of
     * repositories and works for the given instance.
     */
    @Override
    public void injectProvider(AccountProvider provider) {
      injectAccountProvider(provider);
    }
  }
}
