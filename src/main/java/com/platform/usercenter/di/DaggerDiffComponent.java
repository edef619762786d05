/*
 * Assembles the Dagger object graph for the diff screens. A Builder collects two optional modules
 * and a required HtClientComponent, and the private constructor stores that component and runs
 * initialize. initialize chains providers from the parent component's Retrofit and storage
 * repository up to one shared DiffViewModelFactory. injectComponent gives DiffInject a
 * DispatchingAndroidInjector whose map links six activity and fragment classes to subcomponent
 * factories. Each subcomponent, when asked to inject, pulls the shared view-model factory and,
 * depending on the screen, the shared IDiffProvider or flags read from HtClientComponent.
 */
package com.platform.usercenter.di;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.DiffInject_MembersInjector;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.di.module.DiffModule_ContributesRefreshTokenDispatchFragment;
import com.platform.usercenter.di.module.DiffModule_ContributesUserCenterContainerActivity;
import com.platform.usercenter.di.module.DiffModule_FrozenTokenFragmentInject;
import com.platform.usercenter.di.module.DiffModule_RefreshTokenOneKeyFragmentInject;
import com.platform.usercenter.di.module.DiffModule_RefreshTokenPwdLoginFragmentInject;
import com.platform.usercenter.di.module.DiffModule_RefreshTokenVerifyLoginFragmentInject;
import com.platform.usercenter.di.module.DiffProxyModule;
import com.platform.usercenter.di.module.DiffProxyModule_ProvideDiffProviderFactory;
import com.platform.usercenter.di.module.DiffRepositoryModule;
import com.platform.usercenter.di.module.DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory;
import com.platform.usercenter.repository.RefreshTokenRepository;
import com.platform.usercenter.repository.RefreshTokenRepository_Factory;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;
import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment;
import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment_MembersInjector;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.ui.open.UserCenterContainerActivity_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenOneKeyFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenOneKeyFragment_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment_MembersInjector;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.DiffViewModelFactory;
import com.platform.usercenter.viewmodel.DiffViewModelFactory_Factory;
import com.platform.usercenter.viewmodel.DiffViewModel_Factory;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerDiffComponent implements DiffComponent {
  /**
   * Wrapped in DoubleCheck in initialize, so every screen injected by one component receives the
   * same DiffViewModelFactory instance.
   */
  private Provider<DiffViewModelFactory> diffViewModelFactoryProvider;

  /**
   * Maps each ViewModel class to the provider that builds it. It holds two entries,
   * RefreshTokenViewModel and DiffViewModel, and is the only input of the view-model factory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Adapter over HtClientComponent.getRetrofit that asks the parent component on every get rather
   * than caching.
   */
  private Provider<Retrofit> getRetrofitProvider;

  /**
   * Built from DiffRepositoryModule plus the Retrofit provider, so the data source depends on the
   * parent component's Retrofit.
   */
  private Provider<RefreshTokenDataSource> provideRefreshTokenDataSourceProvider;

  /**
   * Adapter over HtClientComponent.storageRepository, queried on every get.
   */
  private Provider<IStorageRepository> storageRepositoryProvider;

  /**
   * Combines the data source and storage repository providers; it is not wrapped in DoubleCheck
   * here, unlike the view-model factory and diff provider.
   */
  private Provider<RefreshTokenRepository> refreshTokenRepositoryProvider;

  /**
   * Feeds the view-model map under the RefreshTokenViewModel.class key.
   */
  private Provider<RefreshTokenViewModel> refreshTokenViewModelProvider;

  /**
   * Scoped with DoubleCheck, so every injection through this component that asks for an
   * IDiffProvider gets the same one.
   */
  private Provider<IDiffProvider> provideDiffProvider;

  /**
   * Each of the six subcomponent factory providers, this one and the five below, returns a new
   * factory object on every get; they are the values of the AndroidInjector map.
   */
  private Provider<DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.Factory> userCenterContainerActivitySubcomponentFactoryProvider;

  private Provider<DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.Factory> refreshTokenDispatchFragmentSubcomponentFactoryProvider;

  private Provider<DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.Factory> refreshTokenOneKeyFragmentSubcomponentFactoryProvider;

  private Provider<DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.Factory> frozenTokenFragmentSubcomponentFactoryProvider;

  private Provider<DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.Factory> refreshTokenPwdLoginFragmentSubcomponentFactoryProvider;

  private Provider<DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.Factory> refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider;

  /**
   * Kept as a field because the activity subcomponent reads isPad and isExp from it at injection
   * time, long after construction.
   */
  private final HtClientComponent htClientComponent;

  /**
   * The returned Builder must be given an HtClientComponent before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // Builds a new DispatchingAndroidInjector on each call from the six-entry class-to-factory
    // map. The second, string-keyed map is always empty here, so lookups rely on the class keys
    // alone.
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  private void initialize(final DiffProxyModule diffProxyModule,
      final DiffRepositoryModule diffRepositoryModule, final HtClientComponent htClientComponent) {
    this.userCenterContainerActivitySubcomponentFactoryProvider = new Provider<DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.Factory>() {
      @Override
      public DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.Factory get(
          ) {
        return new UserCenterContainerActivitySubcomponentFactory();
      }
    };
    this.refreshTokenDispatchFragmentSubcomponentFactoryProvider = new Provider<DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.Factory>() {
      @Override
      public DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.Factory get(
          ) {
        return new RefreshTokenDispatchFragmentSubcomponentFactory();
      }
    };
    this.refreshTokenOneKeyFragmentSubcomponentFactoryProvider = new Provider<DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.Factory>() {
      @Override
      public DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.Factory get(
          ) {
        return new RefreshTokenOneKeyFragmentSubcomponentFactory();
      }
    };
    this.frozenTokenFragmentSubcomponentFactoryProvider = new Provider<DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.Factory>() {
      @Override
      public DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.Factory get() {
        return new FrozenTokenFragmentSubcomponentFactory();
      }
    };
    this.refreshTokenPwdLoginFragmentSubcomponentFactoryProvider = new Provider<DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.Factory>() {
      @Override
      public DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.Factory get(
          ) {
        return new RefreshTokenPwdLoginFragmentSubcomponentFactory();
      }
    };
    this.refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider = new Provider<DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.Factory>() {
      @Override
      public DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.Factory get(
          ) {
        return new RefreshTokenVerifyLoginFragmentSubcomponentFactory();
      }
    };
    this.getRetrofitProvider = new com_platform_usercenter_core_di_component_HtClientComponent_getRetrofit(htClientComponent);
    this.provideRefreshTokenDataSourceProvider = DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory.create(diffRepositoryModule, getRetrofitProvider);
    this.storageRepositoryProvider = new com_platform_usercenter_core_di_component_HtClientComponent_storageRepository(htClientComponent);
    this.refreshTokenRepositoryProvider = RefreshTokenRepository_Factory.create(provideRefreshTokenDataSourceProvider, storageRepositoryProvider);
    // The raw Provider casts here and in the maps bridge generic types that Java would not convert
    // directly.
    this.refreshTokenViewModelProvider = RefreshTokenViewModel_Factory.create((Provider) refreshTokenRepositoryProvider);
    // Two-entry map: RefreshTokenViewModel draws on the repository chain, while
    // DiffViewModel_Factory.create takes no arguments. The builder size 2 matches the two put
    // calls.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(RefreshTokenViewModel.class, (Provider) refreshTokenViewModelProvider).put(DiffViewModel.class, (Provider) DiffViewModel_Factory.create()).build();
    // DoubleCheck.provider memoizes the first get, so the factory, and the map it was built from,
    // is shared by every screen injected through this component.
    this.diffViewModelFactoryProvider = DoubleCheck.provider(DiffViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Also memoized, and built from the DiffProxyModule passed to the constructor, which is a
    // default instance when the builder was not given one.
    this.provideDiffProvider = DoubleCheck.provider(DiffProxyModule_ProvideDiffProviderFactory.create(diffProxyModule));
  }

  @Override
  public void injectComponent(DiffInject diffInject) {
    injectDiffInject(diffInject);
  }

  private DiffInject injectDiffInject(DiffInject instance) {
    // A new dispatching injector is created per call, but it reads the same memoized providers, so
    // shared instances stay shared across injectors.
    DiffInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Holds six keys, one per screen. A class not listed has no factory, so the dispatching
    // injector cannot inject it.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(6).put(UserCenterContainerActivity.class, (Provider) userCenterContainerActivitySubcomponentFactoryProvider).put(RefreshTokenDispatchFragment.class, (Provider) refreshTokenDispatchFragmentSubcomponentFactoryProvider).put(RefreshTokenOneKeyFragment.class, (Provider) refreshTokenOneKeyFragmentSubcomponentFactoryProvider).put(FrozenTokenFragment.class, (Provider) frozenTokenFragmentSubcomponentFactoryProvider).put(RefreshTokenPwdLoginFragment.class, (Provider) refreshTokenPwdLoginFragmentSubcomponentFactoryProvider).put(RefreshTokenVerifyLoginFragment.class, (Provider) refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider).build();
  }

  private DaggerDiffComponent(DiffProxyModule diffProxyModuleParam,
      DiffRepositoryModule diffRepositoryModuleParam, HtClientComponent htClientComponentParam) {
    // The field is set before initialize runs; initialize uses its own parameter, but the inner
    // subcomponent classes read the field.
    this.htClientComponent = htClientComponentParam;
    initialize(diffProxyModuleParam, diffRepositoryModuleParam, htClientComponentParam);
  }

  public static final class Builder {
    /**
     * Collects the inputs of the component; each setter below rejects null through
     * Preconditions.checkNotNull and returns this for chaining.
     */
    private DiffProxyModule diffProxyModule;

    private DiffRepositoryModule diffRepositoryModule;

    private HtClientComponent htClientComponent;

    private Builder() {
    }

    public DiffComponent build() {
      // The two modules fall back to new default instances when never set. The parent component
      // has no default, so checkBuilderRequirement throws when htClientComponent was not set,
      // before any wiring happens.
      if (diffProxyModule == null) {
        this.diffProxyModule = new DiffProxyModule();
      }
      if (diffRepositoryModule == null) {
        this.diffRepositoryModule = new DiffRepositoryModule();
      }
      Preconditions.checkBuilderRequirement(htClientComponent, HtClientComponent.class);
      return new DaggerDiffComponent(diffProxyModule, diffRepositoryModule, htClientComponent);
    }

    public Builder diffProxyModule(DiffProxyModule diffProxyModule) {
      // Because null is rejected here, a default module is used only when this setter was never
      // called.
      this.diffProxyModule = Preconditions.checkNotNull(diffProxyModule);
      return this;
    }

    public Builder diffRepositoryModule(DiffRepositoryModule diffRepositoryModule) {
      this.diffRepositoryModule = Preconditions.checkNotNull(diffRepositoryModule);
      return this;
    }

    public Builder htClientComponent(HtClientComponent htClientComponent) {
      this.htClientComponent = Preconditions.checkNotNull(htClientComponent);
      return this;
    }
  }

  /**
   * Exposes one method of the parent component as a Provider so that factories in this graph can
   * depend on it.
   */
  private static final class com_platform_usercenter_core_di_component_HtClientComponent_getRetrofit implements Provider<Retrofit> {
    private final HtClientComponent htClientComponent;

    com_platform_usercenter_core_di_component_HtClientComponent_getRetrofit(HtClientComponent htClientComponent) {
      this.htClientComponent = htClientComponent;
    }

    @Override
    public Retrofit get() {
      // checkNotNullFromComponent fails the get instead of letting a null Retrofit flow into the
      // data source.
      return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
    }
  }

  /**
   * Same adapter for the storage repository, with the null check applied on each get.
   */
  private static final class com_platform_usercenter_core_di_component_HtClientComponent_storageRepository implements Provider<IStorageRepository> {
    private final HtClientComponent htClientComponent;

    com_platform_usercenter_core_di_component_HtClientComponent_storageRepository(HtClientComponent htClientComponent) {
      this.htClientComponent = htClientComponent;
    }

    @Override
    public IStorageRepository get() {
      return Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository());
    }
  }

  /**
   * Checks the activity for null before building the subcomponent; the new subcomponent does not
   * keep the activity.
   */
  private final class UserCenterContainerActivitySubcomponentFactory implements DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.Factory {
    @Override
    public DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent create(
        UserCenterContainerActivity instance) {
      Preconditions.checkNotNull(instance);
      return new UserCenterContainerActivitySubcomponentImpl(instance);
    }
  }

  /**
   * The constructor parameter is unused: all state comes from the enclosing component, so
   * injection depends only on the argument given to inject.
   */
  private final class UserCenterContainerActivitySubcomponentImpl implements DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent {
    private UserCenterContainerActivitySubcomponentImpl(
        UserCenterContainerActivity userCenterContainerActivityParam) {

    }

    @Override
    public void inject(UserCenterContainerActivity activity) {
      injectUserCenterContainerActivity(activity);
    }

    private UserCenterContainerActivity injectUserCenterContainerActivity(
        UserCenterContainerActivity instance) {
      // Sets the base activity's field before the subclass fields. isPad and isExp are read from
      // the parent component at each injection, not cached.
      BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponent.isPad());
      // get on the DoubleCheck provider returns the component-wide factory instance.
      UserCenterContainerActivity_MembersInjector.injectMFactory(instance, diffViewModelFactoryProvider.get());
      UserCenterContainerActivity_MembersInjector.injectMIsExp(instance, htClientComponent.isExp());
      return instance;
    }
  }

  /**
   * Factory for the dispatch fragment, with the same null check and subcomponent creation as the
   * activity factory.
   */
  private final class RefreshTokenDispatchFragmentSubcomponentFactory implements DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.Factory {
    @Override
    public DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent create(
        RefreshTokenDispatchFragment instance) {
      Preconditions.checkNotNull(instance);
      return new RefreshTokenDispatchFragmentSubcomponentImpl(instance);
    }
  }

  private final class RefreshTokenDispatchFragmentSubcomponentImpl implements DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent {
    private RefreshTokenDispatchFragmentSubcomponentImpl(
        RefreshTokenDispatchFragment refreshTokenDispatchFragmentParam) {

    }

    @Override
    public void inject(RefreshTokenDispatchFragment fragment) {
      injectRefreshTokenDispatchFragment(fragment);
    }

    private RefreshTokenDispatchFragment injectRefreshTokenDispatchFragment(
        RefreshTokenDispatchFragment instance) {
      // Same shared view-model factory as the other screens, so the ViewModels resolve through one
      // map.
      RefreshTokenDispatchFragment_MembersInjector.injectMFactory(instance, diffViewModelFactoryProvider.get());
      // The dispatch fragment is the only screen given the IDiffProvider; the other fragments get
      // only the view-model factory.
      RefreshTokenDispatchFragment_MembersInjector.injectDiffProvider(instance, provideDiffProvider.get());
      return instance;
    }
  }

  /**
   * Creates a subcomponent for the one-key fragment after a null check on the fragment.
   */
  private final class RefreshTokenOneKeyFragmentSubcomponentFactory implements DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.Factory {
    @Override
    public DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent create(
        RefreshTokenOneKeyFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RefreshTokenOneKeyFragmentSubcomponentImpl(fragment);
    }
  }

  private final class RefreshTokenOneKeyFragmentSubcomponentImpl implements DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent {
    private RefreshTokenOneKeyFragmentSubcomponentImpl(
        RefreshTokenOneKeyFragment refreshTokenOneKeyFragment) {

    }

    @Override
    public void inject(RefreshTokenOneKeyFragment fragment) {
      injectRefreshTokenOneKeyFragment(fragment);
    }

    private RefreshTokenOneKeyFragment injectRefreshTokenOneKeyFragment(
        RefreshTokenOneKeyFragment instance) {
      // Injects only the shared view-model factory.
      RefreshTokenOneKeyFragment_MembersInjector.injectMFactory(instance, diffViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Frozen-token factory, following the same pattern: null check, then a new subcomponent.
   */
  private final class FrozenTokenFragmentSubcomponentFactory implements DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.Factory {
    @Override
    public DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent create(
        FrozenTokenFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FrozenTokenFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FrozenTokenFragmentSubcomponentImpl implements DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent {
    private FrozenTokenFragmentSubcomponentImpl(FrozenTokenFragment frozenTokenFragment) {

    }

    @Override
    public void inject(FrozenTokenFragment fragment) {
      injectFrozenTokenFragment(fragment);
    }

    private FrozenTokenFragment injectFrozenTokenFragment(FrozenTokenFragment instance) {
      // Receives the same memoized view-model factory as every other screen of this component.
      FrozenTokenFragment_MembersInjector.injectMFactory(instance, diffViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Password-login fragment factory; a null fragment fails here, before any injection.
   */
  private final class RefreshTokenPwdLoginFragmentSubcomponentFactory implements DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.Factory {
    @Override
    public DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent create(
        RefreshTokenPwdLoginFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RefreshTokenPwdLoginFragmentSubcomponentImpl(fragment);
    }
  }

  private final class RefreshTokenPwdLoginFragmentSubcomponentImpl implements DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent {
    private RefreshTokenPwdLoginFragmentSubcomponentImpl(
        RefreshTokenPwdLoginFragment refreshTokenPwdLoginFragment) {

    }

    @Override
    public void inject(RefreshTokenPwdLoginFragment fragment) {
      injectRefreshTokenPwdLoginFragment(fragment);
    }

    private RefreshTokenPwdLoginFragment injectRefreshTokenPwdLoginFragment(
        RefreshTokenPwdLoginFragment instance) {
      // Only the view-model factory is set; this screen takes nothing from HtClientComponent
      // directly.
      RefreshTokenPwdLoginFragment_MembersInjector.injectMFactory(instance, diffViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Verify-login fragment factory, the last of the six keys in the AndroidInjector map.
   */
  private final class RefreshTokenVerifyLoginFragmentSubcomponentFactory implements DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.Factory {
    @Override
    public DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent create(
        RefreshTokenVerifyLoginFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RefreshTokenVerifyLoginFragmentSubcomponentImpl(fragment);
    }
  }

  private final class RefreshTokenVerifyLoginFragmentSubcomponentImpl implements DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent {
    private RefreshTokenVerifyLoginFragmentSubcomponentImpl(
        RefreshTokenVerifyLoginFragment refreshTokenVerifyLoginFragment) {

    }

    @Override
    public void inject(RefreshTokenVerifyLoginFragment fragment) {
      injectRefreshTokenVerifyLoginFragment(fragment);
    }

    private RefreshTokenVerifyLoginFragment injectRefreshTokenVerifyLoginFragment(
        RefreshTokenVerifyLoginFragment instance) {
      // As with the other fragments, the factory comes from the DoubleCheck provider, so repeated
      // injections reuse one instance.
      RefreshTokenVerifyLoginFragment_MembersInjector.injectMFactory(instance, diffViewModelFactoryProvider.get());
      return instance;
    }
  }
}
