/*
 * Dagger component that builds the verify module's object graph. factory() returns a Factory whose
 * create checks its arguments and builds the component, and initialize chains DoubleCheck
 * providers for the log interceptor, network module builder, Retrofit, display metrics, width and
 * height. Two kinds of subcomponent reach those providers through DaggerVerifyComponent.this.
 * VerifyBasicComponentImpl injects a shared VerifyViewModelFactory, plus width and height for
 * VerifyFragment. VerifyBasicOpenComponentImpl builds a fresh repository for each VerifyProvider
 * it injects.
 */
package com.platform.usercenter.verify.di.component;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.verify.di.module.AppModule;
import com.platform.usercenter.verify.di.module.AppModule_ProvideDisplayMetricsFactory;
import com.platform.usercenter.verify.di.module.AppModule_ProvideHeightFactory;
import com.platform.usercenter.verify.di.module.AppModule_ProvideWidthFactory;
import com.platform.usercenter.verify.di.module.HelperModule;
import com.platform.usercenter.verify.di.module.HelperModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.verify.di.module.VerifyNetworkConfigModule;
import com.platform.usercenter.verify.di.module.VerifyNetworkConfigModule_ProvideLogInterceptorFactory;
import com.platform.usercenter.verify.di.module.VerifyNetworkModule;
import com.platform.usercenter.verify.di.module.VerifyNetworkModule_ProvideNetworkModuleFactory;
import com.platform.usercenter.verify.di.module.VerifyNetworkModule_ProvideNormalRetrofitFactory;
import com.platform.usercenter.verify.di.module.VerifyRepositoryModule;
import com.platform.usercenter.verify.di.module.VerifyRepositoryModule_ProvideVerifyDataSourceFactory;
import com.platform.usercenter.verify.provider.VerifyProvider;
import com.platform.usercenter.verify.provider.VerifyProvider_MembersInjector;
import com.platform.usercenter.verify.repository.VerifyRepository;
import com.platform.usercenter.verify.repository.VerifyRepository_Factory;
import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource;
import com.platform.usercenter.verify.ui.VerifyFragment;
import com.platform.usercenter.verify.ui.VerifyFragment_MembersInjector;
import com.platform.usercenter.verify.ui.VerifyMainActivity;
import com.platform.usercenter.verify.ui.VerifyMainActivity_MembersInjector;
import com.platform.usercenter.verify.ui.VerifyMainFragment;
import com.platform.usercenter.verify.ui.VerifyMainFragment_MembersInjector;
import com.platform.usercenter.verify.ui.VerifySuccessFragment;
import com.platform.usercenter.verify.ui.VerifySuccessFragment_MembersInjector;
import com.platform.usercenter.verify.viewmodel.SessionViewModel;
import com.platform.usercenter.verify.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.verify.viewmodel.VerifyViewModel;
import com.platform.usercenter.verify.viewmodel.VerifyViewModelFactory;
import com.platform.usercenter.verify.viewmodel.VerifyViewModelFactory_Factory;
import com.platform.usercenter.verify.viewmodel.VerifyViewModel_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerVerifyComponent implements VerifyComponent {
  /**
   * Fields are filled by initialize and read by the inner subcomponent classes as well as by this
   * component's own getters.
   */
  private Provider<Integer> provideHeightProvider;

  private Provider<Integer> provideWidthProvider;

  private Provider<NetworkModule.Builder> provideNetworkModuleProvider;

  private Provider<DisplayMetrics> provideDisplayMetricsProvider;

  private Provider<Interceptor> provideLogInterceptorProvider;

  private Provider<Retrofit> provideNormalRetrofitProvider;

  /**
   * Private, so instances come only from Factory.create, which supplies the modules.
   */
  private DaggerVerifyComponent(
      VerifyNetworkModule verifyNetworkModuleParam,
      VerifyNetworkConfigModule verifyNetworkConfigModuleParam,
      AppModule appModuleParam,
      Context applicationParam) {
    initialize(verifyNetworkModuleParam, verifyNetworkConfigModuleParam, appModuleParam,
        applicationParam);
  }

  public static VerifyComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Each provider is wrapped in DoubleCheck, so it computes its value on the first get() and
   * returns that same instance for the rest of the component's life.
   */
  private void initialize(final VerifyNetworkModule verifyNetworkModuleParam,
      final VerifyNetworkConfigModule verifyNetworkConfigModuleParam,
      final AppModule appModuleParam,
      final Context applicationParam) {
    // The nested assignments set the providers inside out: the log interceptor first, then the
    // network module builder that depends on it, then Retrofit.
    this.provideNormalRetrofitProvider = DoubleCheck.provider(VerifyNetworkModule_ProvideNormalRetrofitFactory.create(verifyNetworkModuleParam, this.provideNetworkModuleProvider = DoubleCheck.provider(VerifyNetworkModule_ProvideNetworkModuleFactory.create(verifyNetworkModuleParam, this.provideLogInterceptorProvider = DoubleCheck.provider(VerifyNetworkConfigModule_ProvideLogInterceptorFactory.create(verifyNetworkConfigModuleParam))))));
    // This line must stay before the height line, because provideDisplayMetricsProvider is
    // assigned only inside this expression; width and height then share one DisplayMetrics.
    this.provideWidthProvider = DoubleCheck.provider(AppModule_ProvideWidthFactory.create(appModuleParam, this.provideDisplayMetricsProvider = DoubleCheck.provider(AppModule_ProvideDisplayMetricsFactory.create(appModuleParam))));
    this.provideHeightProvider = DoubleCheck.provider(AppModule_ProvideHeightFactory.create(appModuleParam, provideDisplayMetricsProvider));
  }

  @Override
  public Retrofit getRetrofit() {
    // Returns the same Retrofit that both subcomponents use to build their data sources.
    return provideNormalRetrofitProvider.get();
  }

  @Override
  public int height() {
    // Unboxes the cached Integer, so repeated calls return the value computed on the first call.
    return provideHeightProvider.get().intValue();
  }

  @Override
  public int width() {
    return provideWidthProvider.get().intValue();
  }

  @Override
  public VerifyBasicComponent.Factory provideVerifyBasicComponentFactory() {
    // Each call returns a new factory, and each create() on it builds a separate subcomponent with
    // its own VerifyViewModelFactory.
    return new VerifyBasicComponentFactory();
  }

  @Override
  public VerifyBasicOpenComponent.Factory provideVerifyBasicOpenComponentFactory() {
    return new VerifyBasicOpenComponentFactory();
  }

  private static final class Factory implements VerifyComponent.Factory {
    @Override
    public VerifyComponent create(Context application, AppModule appModule,
        VerifyNetworkModule verifyNetworkModule) {
      // Fails fast on a null application, app module or network module. The config module is never
      // taken from the caller; a new one is made here.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(appModule);
      Preconditions.checkNotNull(verifyNetworkModule);
      return new DaggerVerifyComponent(verifyNetworkModule,new VerifyNetworkConfigModule(),appModule,application);
    }
  }

  /**
   * Holds providers scoped to one subcomponent; only verifyViewModelFactoryProvider is wrapped in
   * DoubleCheck, so the other providers add no caching of their own.
   */
  private final class VerifyBasicComponentImpl implements VerifyBasicComponent {
    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    private Provider<RemoteVerifyDataSource> provideVerifyDataSourceProvider;

    private Provider<VerifyRepository> verifyRepositoryProvider;

    private Provider<VerifyViewModel> verifyViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<VerifyViewModelFactory> verifyViewModelFactoryProvider;

    private VerifyBasicComponentImpl(VerifyRepositoryModule verifyRepositoryModuleParam,
        HelperModule helperModuleParam) {
      initialize(verifyRepositoryModuleParam, helperModuleParam);
    }

    private void initialize(final VerifyRepositoryModule verifyRepositoryModuleParam,
        final HelperModule helperModuleParam) {
      // Reuses the parent's memoized Retrofit provider, so every data source in this subcomponent
      // talks through one Retrofit.
      this.provideVerifyDataSourceProvider = VerifyRepositoryModule_ProvideVerifyDataSourceFactory.create(verifyRepositoryModuleParam, DaggerVerifyComponent.this.provideNormalRetrofitProvider);
      this.verifyRepositoryProvider = VerifyRepository_Factory.create(provideVerifyDataSourceProvider);
      this.provideProtocolHelperProvider = HelperModule_ProvideProtocolHelperFactory.create(helperModuleParam);
      // The raw Provider casts make the typed providers fit the factory's generic parameters.
      this.verifyViewModelProvider = VerifyViewModel_Factory.create((Provider) verifyRepositoryProvider,provideProtocolHelperProvider);
      // Map sized for its two entries, keyed by view model class: VerifyViewModel and
      // SessionViewModel.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(VerifyViewModel.class, (Provider) verifyViewModelProvider).put(SessionViewModel.class, (Provider) SessionViewModel_Factory.create()).build();
      // Wrapped in DoubleCheck, so all four inject targets of one subcomponent receive the same
      // VerifyViewModelFactory.
      this.verifyViewModelFactoryProvider = DoubleCheck.provider(VerifyViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    @Override
    public void inject(VerifyFragment verifyFragment) {
      injectVerifyFragment(verifyFragment);
    }

    @Override
    public void inject(VerifyMainActivity verifyMainActivity) {
      injectVerifyMainActivity(verifyMainActivity);
    }

    @Override
    public void inject(VerifyMainFragment verifyMainFragment) {
      injectVerifyMainFragment(verifyMainFragment);
    }

    @Override
    public void inject(VerifySuccessFragment verifySuccessFragment) {
      injectVerifySuccessFragment(verifySuccessFragment);
    }

    /**
     * VerifyFragment is the only target here that also receives the parent's cached width and
     * height.
     */
    private VerifyFragment injectVerifyFragment(VerifyFragment instance) {
      VerifyFragment_MembersInjector.injectMFactory(instance, verifyViewModelFactoryProvider.get());
      VerifyFragment_MembersInjector.injectWidth(instance, DaggerVerifyComponent.this.provideWidthProvider.get());
      VerifyFragment_MembersInjector.injectHeight(instance, DaggerVerifyComponent.this.provideHeightProvider.get());
      return instance;
    }

    private VerifyMainActivity injectVerifyMainActivity(VerifyMainActivity instance) {
      VerifyMainActivity_MembersInjector.injectMFactory(instance, verifyViewModelFactoryProvider.get());
      return instance;
    }

    private VerifyMainFragment injectVerifyMainFragment(VerifyMainFragment instance) {
      VerifyMainFragment_MembersInjector.injectMFactory(instance, verifyViewModelFactoryProvider.get());
      return instance;
    }

    private VerifySuccessFragment injectVerifySuccessFragment(VerifySuccessFragment instance) {
      VerifySuccessFragment_MembersInjector.injectMFactory(instance, verifyViewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class VerifyBasicComponentFactory implements VerifyBasicComponent.Factory {
    @Override
    public VerifyBasicComponent create() {
      // New modules per call, so subcomponents share nothing but what they read from the parent.
      return new VerifyBasicComponentImpl(new VerifyRepositoryModule(), new HelperModule());
    }
  }

  /**
   * Keeps no providers; each injection builds its objects directly.
   */
  private final class VerifyBasicOpenComponentImpl implements VerifyBasicOpenComponent {
    private final VerifyRepositoryModule verifyRepositoryModule;

    private VerifyBasicOpenComponentImpl(VerifyRepositoryModule verifyRepositoryModuleParam) {
      this.verifyRepositoryModule = verifyRepositoryModuleParam;
    }

    /**
     * Calls the module's provide method with the parent's cached Retrofit, creating a new data
     * source on each call.
     */
    private RemoteVerifyDataSource remoteVerifyDataSource() {
      return VerifyRepositoryModule_ProvideVerifyDataSourceFactory.provideVerifyDataSource(verifyRepositoryModule, DaggerVerifyComponent.this.provideNormalRetrofitProvider.get());
    }

    private VerifyRepository verifyRepository() {
      return new VerifyRepository(remoteVerifyDataSource());
    }

    /**
     * Each VerifyProvider gets its own new repository, but the width and height shared across the
     * component.
     */
    private VerifyProvider injectVerifyProvider(VerifyProvider instance) {
      VerifyProvider_MembersInjector.injectMVerifyRepository(instance, verifyRepository());
      VerifyProvider_MembersInjector.injectWidth(instance, DaggerVerifyComponent.this.provideWidthProvider.get());
      VerifyProvider_MembersInjector.injectHeight(instance, DaggerVerifyComponent.this.provideHeightProvider.get());
      return instance;
    }

    @Override
    public void inject(VerifyProvider verifyProvider) {
      injectVerifyProvider(verifyProvider);
    }
  }

  private final class VerifyBasicOpenComponentFactory implements VerifyBasicOpenComponent.Factory {
    @Override
    public VerifyBasicOpenComponent create() {
      // A new module per subcomponent, as with VerifyBasicComponentFactory.
      return new VerifyBasicOpenComponentImpl(new VerifyRepositoryModule());
    }
  }
}
