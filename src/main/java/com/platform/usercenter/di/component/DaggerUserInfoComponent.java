/*
 * Builds the user-info dependency graph with Dagger on top of an HtClientComponent that is handed
 * to factory().create(...), and exposes that parent's Retrofit plus two child component factories.
 * The core child wires account, repository and data-source providers into four view-model
 * providers behind one cached UserInfoViewModelFactory. It also keeps a map of 22 per-class
 * injector factories, given to a UserInfoInject target through injectComponent as a
 * DispatchingAndroidInjector that later injects each activity, fragment or provider. The
 * open-provider child skips that graph and fills a UserInfoProvider directly with freshly built
 * repositories. Both children read flags, Retrofit, storage and context from the parent reference
 * kept by the root.
 */
package com.platform.usercenter.di.component;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.UserInfoInject_MembersInjector;
import com.platform.usercenter.UserInfoProvider;
import com.platform.usercenter.UserInfoProvider_MembersInjector;
import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.HelpModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.di.module.UserInfoConfigModule;
import com.platform.usercenter.di.module.UserInfoConfigModule_ProvidePackageNameMd5Factory;
import com.platform.usercenter.di.module.UserInfoConfigModule_ProvidePrimaryUserFactory;
import com.platform.usercenter.di.module.UserInfoConfigModule_ProvideSavePhotoDirFactory;
import com.platform.usercenter.di.module.UserInfoModule_DispatchActionFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_FeedBackFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_InjectModifyNameActivity;
import com.platform.usercenter.di.module.UserInfoModule_InjectModifyPwdActivity;
import com.platform.usercenter.di.module.UserInfoModule_InjectOmojiContainerActivity;
import com.platform.usercenter.di.module.UserInfoModule_ModifyFullNameFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_ModifyNickNameFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_ModifyPwdFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_ModifySuccessFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SecurityCenterFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SelectDateFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SelectGenderFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SelectPictureActivityInject;
import com.platform.usercenter.di.module.UserInfoModule_SelectPictureFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SettingUserInfoContainerFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SettingUserInfoEntranceFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SettingUserInfoFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_UnbindFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_UserGuideBodyFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_UserInfoProvider;
import com.platform.usercenter.di.module.UserInfoModule_UserSettingFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_UserSettingGuideActivityInject;
import com.platform.usercenter.di.module.UserInfoProxyModule;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideAccountCoreProviderFactory;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideAccountServiceFactory;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideDiffProviderFactory;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideDownloadRetrofitFactory;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideFormDataRetrofitFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory;
import com.platform.usercenter.dialog.ModifyFullNameFragment;
import com.platform.usercenter.dialog.ModifyFullNameFragment_MembersInjector;
import com.platform.usercenter.dialog.ModifyNickNameFragment;
import com.platform.usercenter.dialog.ModifyNickNameFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectDateFragment;
import com.platform.usercenter.dialog.SelectDateFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectGenderFragment;
import com.platform.usercenter.dialog.SelectGenderFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectPictureActivity;
import com.platform.usercenter.dialog.SelectPictureActivity_MembersInjector;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.dialog.SelectPictureFragment_MembersInjector;
import com.platform.usercenter.dialog.UnbindFragment;
import com.platform.usercenter.dialog.UnbindFragment_MembersInjector;
import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.repository.LoginSecurityRepository_Factory;
import com.platform.usercenter.repository.RedDotRepository;
import com.platform.usercenter.repository.RedDotRepository_Factory;
import com.platform.usercenter.repository.SecurityCenterRepository;
import com.platform.usercenter.repository.SecurityCenterRepository_Factory;
import com.platform.usercenter.repository.SettingGuildRepository;
import com.platform.usercenter.repository.SettingGuildRepository_Factory;
import com.platform.usercenter.repository.SettingUserInfoRepository;
import com.platform.usercenter.repository.SettingUserInfoRepository_Factory;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;
import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.FeedBackFragment;
import com.platform.usercenter.ui.FeedBackFragment_MembersInjector;
import com.platform.usercenter.ui.OmojiContainerActivity;
import com.platform.usercenter.ui.SecurityCenterFragment;
import com.platform.usercenter.ui.SecurityCenterFragment_MembersInjector;
import com.platform.usercenter.ui.SettingUserInfoContainerFragment;
import com.platform.usercenter.ui.SettingUserInfoContainerFragment_MembersInjector;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment_MembersInjector;
import com.platform.usercenter.ui.SettingUserInfoFragment;
import com.platform.usercenter.ui.SettingUserInfoFragment_MembersInjector;
import com.platform.usercenter.ui.UserSettingBodyFragment;
import com.platform.usercenter.ui.UserSettingBodyFragment_MembersInjector;
import com.platform.usercenter.ui.UserSettingFragment;
import com.platform.usercenter.ui.UserSettingFragment_MembersInjector;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.UserSettingGuideActivity_MembersInjector;
import com.platform.usercenter.ui.empty.DispatchActionFragment;
import com.platform.usercenter.ui.empty.DispatchActionFragment_MembersInjector;
import com.platform.usercenter.ui.modifyname.ModifyNameActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment_MembersInjector;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment_MembersInjector;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.AdapterViewModel_Factory;
import com.platform.usercenter.viewmodel.RedDotViewModel;
import com.platform.usercenter.viewmodel.RedDotViewModel_Factory;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel_Factory;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel_Factory;
import com.platform.usercenter.viewmodel.UserInfoViewModelFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelFactory_Factory;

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

/**
 * Root of the graph; it owns the parent component reference and six lazy adapters over it that the
 * core child's provider graph takes as inputs, and it holds no other state. Instances exist only
 * through factory().create(...), because the constructor is private.
 */
@SuppressWarnings("unchecked")
@DaggerGenerated
public final class DaggerUserInfoComponent implements UserInfoComponent {
  /**
   * Parent component that every child reads from, directly or through the adapter providers below;
   * it is never null, because Factory.create rejects a null argument before the constructor runs.
   */
  private final HtClientComponent htClientComponent;

  /**
   * Adapter over the parent's getRetrofit(); it is unscoped, so each get() asks the parent again
   * and applies the non-null check, rather than caching the first Retrofit it sees.
   */
  private Provider<Retrofit> getRetrofitProvider;

  /**
   * Adapter over the parent's isExp(); the core graph passes it to the local security-center and
   * service-list data sources, which read the flag only when they are provided.
   */
  private Provider<Boolean> isExpProvider;

  /**
   * Adapter over the parent's isOpen(), read again on every get(); only the local service-list
   * data source provider in the core graph consumes it.
   */
  private Provider<Boolean> isOpenProvider;

  /**
   * Adapter over the parent's needScreenPass(), read on each get(); only the local service-list
   * data source takes it as a provider, while the screens below call the parent method directly.
   */
  private Provider<Boolean> needScreenPassProvider;

  /**
   * Adapter over the parent's isEurope(); as with the other flag adapters, the value is not
   * captured at construction time but fetched from the parent on each get().
   */
  private Provider<Boolean> isEuropeProvider;

  /**
   * Adapter over the parent's storageRepository(); get() throws NullPointerException if the parent
   * returns null, so a repository built from it never receives a null storage.
   */
  private Provider<IStorageRepository> storageRepositoryProvider;

  /**
   * The field is assigned before initialize runs so that getRetrofit and every child
   * implementation, which reach the parent through this field, see it set from the start.
   */
  private DaggerUserInfoComponent(HtClientComponent htClientComponentParam) {
    this.htClientComponent = htClientComponentParam;
    initialize(htClientComponentParam);
  }

  /**
   * Each call returns a new stateless Factory; callers can keep one or ask again, since no state
   * lives in it.
   */
  public static UserInfoComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Wraps six parent accessors as Provider objects so the child's initialize can pass them to
   * Dagger factories that expect providers. These fields must be set before any child component is
   * created, because the child copies them into its factories at its own construction time; the
   * constructor guarantees that by calling this first.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final HtClientComponent htClientComponentParam) {
    this.storageRepositoryProvider = new com_platform_usercenter_core_di_component_HtClientComponent_storageRepository(htClientComponentParam);
    this.getRetrofitProvider = new com_platform_usercenter_core_di_component_HtClientComponent_getRetrofit(htClientComponentParam);
    this.isExpProvider = new com_platform_usercenter_core_di_component_HtClientComponent_isExp(htClientComponentParam);
    this.isOpenProvider = new com_platform_usercenter_core_di_component_HtClientComponent_isOpen(htClientComponentParam);
    this.needScreenPassProvider = new com_platform_usercenter_core_di_component_HtClientComponent_needScreenPass(htClientComponentParam);
    this.isEuropeProvider = new com_platform_usercenter_core_di_component_HtClientComponent_isEurope(htClientComponentParam);
  }

  /**
   * Forwards to the parent and throws NullPointerException instead of returning null if the parent
   * yields no Retrofit.
   */
  @Override
  public Retrofit getRetrofit() {
    return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
  }

  /**
   * Each call returns a new factory, and each create on it builds a separate core child with its
   * own module instances and its own cached view-model factory, so two core children share only
   * the parent.
   */
  @Override
  public UserInfoCoreComponent.Factory provideUserInfoCoreComponentFactory() {
    return new UserInfoCoreComponentFactory();
  }

  /**
   * Like the core factory, a new factory per call; every child it creates is independent and holds
   * only its two modules.
   */
  @Override
  public UserInfoOpenProviderComponent.Factory provideUserInfoOpenProviderComponentFactory() {
    return new UserInfoOpenProviderComponentFactory();
  }

  /**
   * Builds the full core child; it takes no arguments because everything it needs comes from the
   * enclosing root or from fresh module instances.
   */
  private final class UserInfoCoreComponentFactory implements UserInfoCoreComponent.Factory {
    @Override
    public UserInfoCoreComponent create() {
      // New module objects per child: HelpModule is passed only to the child's initialize, while
      // the other three are also stored for the direct-construction helper methods.
      return new UserInfoCoreComponentImpl(new UserInfoRepositoryModule(), new HelpModule(), new UserInfoProxyModule(), new UserInfoConfigModule());
    }
  }

  /**
   * Creates the lighter child that only needs repository and proxy modules, because it injects
   * just UserInfoProvider and builds no view models.
   */
  private final class UserInfoOpenProviderComponentFactory implements UserInfoOpenProviderComponent.Factory {
    @Override
    public UserInfoOpenProviderComponent create() {
      // No HelpModule or UserInfoConfigModule here, since the open-provider child provides neither
      // a protocol helper nor the named config values.
      return new UserInfoOpenProviderComponentImpl(new UserInfoRepositoryModule(), new UserInfoProxyModule());
    }
  }

  /**
   * Core child: initialize builds a provider graph once, and most screen injections share its
   * single UserInfoViewModelFactory. Helper methods further down build objects directly from the
   * stored modules for the few fields that are injected as concrete instances instead of through
   * providers.
   */
  private final class UserInfoCoreComponentImpl implements UserInfoCoreComponent {
    /**
     * Kept as fields, unlike HelpModule, because the helper methods that build repositories and
     * data sources on demand call its provide methods directly.
     */
    private final UserInfoRepositoryModule userInfoRepositoryModule;

    private final UserInfoProxyModule userInfoProxyModule;

    private final UserInfoConfigModule userInfoConfigModule;

    /**
     * Account service provider shared by most repositories and view models in this graph; it is
     * unscoped, so each get() calls the proxy module again, and whether that yields one shared
     * object depends on the module.
     */
    private Provider<IAccountProvider> provideAccountServiceProvider;

    /**
     * Used only as a map entry for the view-model factory; the activity field filled at 790 gets
     * its AdapterViewModel from adapterViewModel() instead, so the two are separate instances.
     */
    private Provider<AdapterViewModel> adapterViewModelProvider;

    private Provider<LocalUserProfileDataSource> provideLocalUserSettingDataSourceProvider;

    private Provider<RemoteUserSettingDataSource> provideRemoteUserSettingDataSourceProvider;

    /**
     * Retrofit variant produced by the proxy module from the parent's Retrofit; it feeds only the
     * remote download data source.
     */
    private Provider<Retrofit> provideDownloadRetrofitProvider;

    private Provider<RemoteDownloadDataSource> provideRemoteDownloadDataSourceProvider;

    /**
     * Second Retrofit variant derived from the parent's Retrofit; it feeds only the remote form
     * data source.
     */
    private Provider<Retrofit> provideFormDataRetrofitProvider;

    private Provider<RemoteFormDataSource> provideRemoteFormDataSourceProvider;

    /**
     * Unscoped repository provider consumed by both SettingGuildViewModel and
     * SettingUserInfoViewModel, so each view model built through it receives its own repository
     * instance.
     */
    private Provider<SettingGuildRepository> settingGuildRepositoryProvider;

    private Provider<LocalSecurityCenterDataSource> provideLocalSecurityCenterDataSourceProvider;

    private Provider<RemoteSecurityCenterDataSource> provideRemoteSecurityCenterDataSourceProvider;

    private Provider<SecurityCenterRepository> securityCenterRepositoryProvider;

    private Provider<LocalServiceListDataSource> provideLocalServiceListDataSourceProvider;

    private Provider<RemoteLoginSecurityDataSource> provideRemoteLoginSecurityDataSourceProvider;

    private Provider<LoginSecurityRepository> loginSecurityRepositoryProvider;

    /**
     * Protocol helper provider, the one value in this graph built from HelpModule; three of the
     * four view models take it.
     */
    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    private Provider<SettingGuildViewModel> settingGuildViewModelProvider;

    private Provider<RemoteRedDotDataSource> provideRemoteRedDotDataSourceProvider;

    private Provider<RedDotRepository> redDotRepositoryProvider;

    private Provider<RedDotViewModel> redDotViewModelProvider;

    private Provider<RemoteSettingUserInfoDataSource> provideRemoteSettingUserInfoDataSourceProvider;

    private Provider<SettingUserInfoRepository> settingUserInfoRepositoryProvider;

    private Provider<SettingUserInfoViewModel> settingUserInfoViewModelProvider;

    /**
     * The only provider in this child wrapped in DoubleCheck, so the first get() builds the
     * factory and every later get() returns that same object to all screens injected through this
     * child.
     */
    private Provider<UserInfoViewModelFactory> userInfoViewModelFactoryProvider;

    /**
     * Class-keyed map of view-model providers with four entries; it is assigned inside the
     * expression at 501 and passed only to the view-model factory's Dagger factory.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * These per-screen fields hold providers of subcomponent factories; each get() returns a new,
     * stateless factory object, and together they form the 22 values of the injector map at 566.
     */
    private Provider<UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.Factory> userSettingGuideActivitySubcomponentFactoryProvider;

    private Provider<UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.Factory> modifyNameActivitySubcomponentFactoryProvider;

    private Provider<UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.Factory> userSettingBodyFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.Factory> userSettingFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.Factory> settingUserInfoEntranceFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_SettingUserInfoFragmentInject.SettingUserInfoFragmentSubcomponent.Factory> settingUserInfoFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.Factory> securityCenterFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory> modifyPwdActivitySubcomponentFactoryProvider;

    private Provider<UserInfoModule_InjectOmojiContainerActivity.OmojiContainerActivitySubcomponent.Factory> omojiContainerActivitySubcomponentFactoryProvider;

    private Provider<UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.Factory> modifyPwdFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.Factory> modifySuccessFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory> selectDateFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.Factory> selectGenderFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.Factory> modifyNickNameFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.Factory> modifyFullNameFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.Factory> selectPictureFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.Factory> unbindFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.Factory> dispatchActionFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.Factory> userInfoProviderSubcomponentFactoryProvider;

    private Provider<UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.Factory> selectPictureActivitySubcomponentFactoryProvider;

    private Provider<UserInfoModule_SettingUserInfoContainerFragmentInject.SettingUserInfoContainerFragmentSubcomponent.Factory> settingUserInfoContainerFragmentSubcomponentFactoryProvider;

    private Provider<UserInfoModule_FeedBackFragmentInject.FeedBackFragmentSubcomponent.Factory> feedBackFragmentSubcomponentFactoryProvider;

    /**
     * HelpModule is not stored, because only initialize uses it, to create the protocol helper
     * provider.
     */
    private UserInfoCoreComponentImpl(UserInfoRepositoryModule userInfoRepositoryModuleParam,
        HelpModule helpModuleParam, UserInfoProxyModule userInfoProxyModuleParam,
        UserInfoConfigModule userInfoConfigModuleParam) {
      this.userInfoProxyModule = userInfoProxyModuleParam;
      this.userInfoConfigModule = userInfoConfigModuleParam;
      this.userInfoRepositoryModule = userInfoRepositoryModuleParam;
      initialize(userInfoRepositoryModuleParam, helpModuleParam, userInfoProxyModuleParam, userInfoConfigModuleParam);
    }

    /**
     * Step order matters: each Dagger factory copies the provider references it is given at create
     * time, so a provider must be assigned before any line that passes it on. For example, 479
     * reads provideAccountServiceProvider, which 478 has just set; swapping them would hand
     * AdapterViewModel_Factory a null provider and fail only when a view model is requested.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final UserInfoRepositoryModule userInfoRepositoryModuleParam,
        final HelpModule helpModuleParam, final UserInfoProxyModule userInfoProxyModuleParam,
        final UserInfoConfigModule userInfoConfigModuleParam) {
      // The subcomponent factory providers come first and depend on nothing but this child
      // instance, since the factories they return are inner classes of it.
      this.userSettingGuideActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.Factory>() {
        @Override
        public UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.Factory get() {
          return new UserSettingGuideActivitySubcomponentFactory();
        }
      };
      this.modifyNameActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.Factory>() {
        @Override
        public UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.Factory get(
            ) {
          return new ModifyNameActivitySubcomponentFactory();
        }
      };
      this.userSettingBodyFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.Factory get(
            ) {
          return new UserSettingBodyFragmentSubcomponentFactory();
        }
      };
      this.userSettingFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.Factory get(
            ) {
          return new UserSettingFragmentSubcomponentFactory();
        }
      };
      this.settingUserInfoEntranceFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.Factory get(
            ) {
          return new SettingUserInfoEntranceFragmentSubcomponentFactory();
        }
      };
      this.settingUserInfoFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SettingUserInfoFragmentInject.SettingUserInfoFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_SettingUserInfoFragmentInject.SettingUserInfoFragmentSubcomponent.Factory get(
            ) {
          return new SettingUserInfoFragmentSubcomponentFactory();
        }
      };
      this.securityCenterFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.Factory get(
            ) {
          return new SecurityCenterFragmentSubcomponentFactory();
        }
      };
      this.modifyPwdActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory>() {
        @Override
        public UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory get(
            ) {
          return new ModifyPwdActivitySubcomponentFactory();
        }
      };
      this.omojiContainerActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_InjectOmojiContainerActivity.OmojiContainerActivitySubcomponent.Factory>() {
        @Override
        public UserInfoModule_InjectOmojiContainerActivity.OmojiContainerActivitySubcomponent.Factory get(
            ) {
          return new OmojiContainerActivitySubcomponentFactory();
        }
      };
      this.modifyPwdFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.Factory get(
            ) {
          return new ModifyPwdFragmentSubcomponentFactory();
        }
      };
      this.modifySuccessFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.Factory get(
            ) {
          return new ModifySuccessFragmentSubcomponentFactory();
        }
      };
      this.selectDateFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory get(
            ) {
          return new SelectDateFragmentSubcomponentFactory();
        }
      };
      this.selectGenderFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.Factory get(
            ) {
          return new SelectGenderFragmentSubcomponentFactory();
        }
      };
      this.modifyNickNameFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.Factory get(
            ) {
          return new ModifyNickNameFragmentSubcomponentFactory();
        }
      };
      this.modifyFullNameFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.Factory get(
            ) {
          return new ModifyFullNameFragmentSubcomponentFactory();
        }
      };
      this.selectPictureFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.Factory get(
            ) {
          return new SelectPictureFragmentSubcomponentFactory();
        }
      };
      this.unbindFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.Factory get() {
          return new UnbindFragmentSubcomponentFactory();
        }
      };
      this.dispatchActionFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.Factory get(
            ) {
          return new DispatchActionFragmentSubcomponentFactory();
        }
      };
      this.userInfoProviderSubcomponentFactoryProvider = new Provider<UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.Factory>() {
        @Override
        public UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.Factory get() {
          return new UserInfoProviderSubcomponentFactory();
        }
      };
      this.selectPictureActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.Factory>() {
        @Override
        public UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.Factory get(
            ) {
          return new SelectPictureActivitySubcomponentFactory();
        }
      };
      this.settingUserInfoContainerFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SettingUserInfoContainerFragmentInject.SettingUserInfoContainerFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_SettingUserInfoContainerFragmentInject.SettingUserInfoContainerFragmentSubcomponent.Factory get(
            ) {
          return new SettingUserInfoContainerFragmentSubcomponentFactory();
        }
      };
      this.feedBackFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_FeedBackFragmentInject.FeedBackFragmentSubcomponent.Factory>() {
        @Override
        public UserInfoModule_FeedBackFragmentInject.FeedBackFragmentSubcomponent.Factory get() {
          return new FeedBackFragmentSubcomponentFactory();
        }
      };
      // Created before everything else because 479 and the repository and view-model providers
      // below all take it.
      this.provideAccountServiceProvider = UserInfoProxyModule_ProvideAccountServiceFactory.create(userInfoProxyModuleParam);
      this.adapterViewModelProvider = AdapterViewModel_Factory.create(provideAccountServiceProvider);
      this.provideLocalUserSettingDataSourceProvider = UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.create(userInfoRepositoryModuleParam);
      // DaggerUserInfoComponent.this reaches the root's adapter fields, so this data source reads
      // the parent's Retrofit only when it is provided, not now.
      this.provideRemoteUserSettingDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory.create(userInfoRepositoryModuleParam, DaggerUserInfoComponent.this.getRetrofitProvider);
      // The download and form-data Retrofits are separate providers derived from the base
      // Retrofit, each feeding exactly one remote data source at 483 and 485.
      this.provideDownloadRetrofitProvider = UserInfoProxyModule_ProvideDownloadRetrofitFactory.create(userInfoProxyModuleParam, DaggerUserInfoComponent.this.getRetrofitProvider);
      this.provideRemoteDownloadDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory.create(userInfoRepositoryModuleParam, provideDownloadRetrofitProvider);
      this.provideFormDataRetrofitProvider = UserInfoProxyModule_ProvideFormDataRetrofitFactory.create(userInfoProxyModuleParam, DaggerUserInfoComponent.this.getRetrofitProvider);
      this.provideRemoteFormDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory.create(userInfoRepositoryModuleParam, provideFormDataRetrofitProvider);
      // The repository is assembled from six providers: account service, the parent's storage
      // repository, the local user-profile source, and the remote user-setting, download and form
      // sources.
      this.settingGuildRepositoryProvider = SettingGuildRepository_Factory.create(provideAccountServiceProvider, DaggerUserInfoComponent.this.storageRepositoryProvider, provideLocalUserSettingDataSourceProvider, provideRemoteUserSettingDataSourceProvider, provideRemoteDownloadDataSourceProvider, provideRemoteFormDataSourceProvider);
      // The local security-center source receives the isExp adapter, which means it is built with
      // whatever the parent reports when it is provided.
      this.provideLocalSecurityCenterDataSourceProvider = UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory.create(userInfoRepositoryModuleParam, DaggerUserInfoComponent.this.isExpProvider);
      this.provideRemoteSecurityCenterDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory.create(userInfoRepositoryModuleParam, DaggerUserInfoComponent.this.getRetrofitProvider);
      this.securityCenterRepositoryProvider = SecurityCenterRepository_Factory.create(provideAccountServiceProvider, provideLocalSecurityCenterDataSourceProvider, provideRemoteSecurityCenterDataSourceProvider);
      // The local service-list source takes all four flag adapters from the root: isExp, isOpen,
      // needScreenPass and isEurope.
      this.provideLocalServiceListDataSourceProvider = UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory.create(userInfoRepositoryModuleParam, DaggerUserInfoComponent.this.isExpProvider, DaggerUserInfoComponent.this.isOpenProvider, DaggerUserInfoComponent.this.needScreenPassProvider, DaggerUserInfoComponent.this.isEuropeProvider);
      this.provideRemoteLoginSecurityDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory.create(userInfoRepositoryModuleParam, DaggerUserInfoComponent.this.getRetrofitProvider);
      this.loginSecurityRepositoryProvider = LoginSecurityRepository_Factory.create(provideAccountServiceProvider, provideLocalServiceListDataSourceProvider, provideRemoteLoginSecurityDataSourceProvider);
      this.provideProtocolHelperProvider = HelpModule_ProvideProtocolHelperFactory.create(helpModuleParam);
      // The raw Provider casts drop the generic element types so these providers fit the factory's
      // declared parameters; the unchecked warnings are suppressed on this method.
      this.settingGuildViewModelProvider = SettingGuildViewModel_Factory.create(provideAccountServiceProvider, (Provider) settingGuildRepositoryProvider, (Provider) securityCenterRepositoryProvider, (Provider) loginSecurityRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteRedDotDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory.create(userInfoRepositoryModuleParam, DaggerUserInfoComponent.this.getRetrofitProvider);
      this.redDotRepositoryProvider = RedDotRepository_Factory.create(provideAccountServiceProvider, provideRemoteRedDotDataSourceProvider);
      // Tracing a RedDotViewModel request: this provider calls redDotRepositoryProvider, which
      // builds a RedDotRepository from the account service and a remote red-dot source built on
      // the parent's Retrofit, then adds the protocol helper.
      this.redDotViewModelProvider = RedDotViewModel_Factory.create((Provider) redDotRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteSettingUserInfoDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory.create(userInfoRepositoryModuleParam, DaggerUserInfoComponent.this.getRetrofitProvider);
      this.settingUserInfoRepositoryProvider = SettingUserInfoRepository_Factory.create(provideAccountServiceProvider, DaggerUserInfoComponent.this.storageRepositoryProvider, provideLocalUserSettingDataSourceProvider, provideRemoteSettingUserInfoDataSourceProvider);
      // SettingUserInfoViewModel shares the settingGuild repository provider with
      // SettingGuildViewModel but also takes the setting-user-info repository and the protocol
      // helper; no account service is passed directly.
      this.settingUserInfoViewModelProvider = SettingUserInfoViewModel_Factory.create((Provider) settingGuildRepositoryProvider, (Provider) settingUserInfoRepositoryProvider, provideProtocolHelperProvider);
      // The map holds AdapterViewModel, SettingGuildViewModel, RedDotViewModel and
      // SettingUserInfoViewModel, with size hint 4 matching those four puts. The view-model
      // providers are unscoped, so each get() builds a new view model; only the factory itself is
      // cached, for example SelectDateFragment and FeedBackFragment receive the same
      // UserInfoViewModelFactory object.
      this.userInfoViewModelFactoryProvider = DoubleCheck.provider(UserInfoViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4).put(AdapterViewModel.class, (Provider) adapterViewModelProvider).put(SettingGuildViewModel.class, (Provider) settingGuildViewModelProvider).put(RedDotViewModel.class, (Provider) redDotViewModelProvider).put(SettingUserInfoViewModel.class, (Provider) settingUserInfoViewModelProvider).build()));
    }

    /**
     * Builds a new AdapterViewModel on every call from a fresh account-service module call,
     * bypassing the provider graph; it serves only the activity injection at 790.
     */
    private AdapterViewModel adapterViewModel() {
      return AdapterViewModel_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule));
    }

    /**
     * Chains through userInfoDownloadRetrofitRetrofit(), so each call derives a new download
     * Retrofit from the parent's Retrofit before building the data source.
     */
    private RemoteDownloadDataSource remoteRemoteDownloadDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory.provideRemoteDownloadDataSource(userInfoRepositoryModule, userInfoDownloadRetrofitRetrofit());
    }

    /**
     * Throws NullPointerException if the parent's getRetrofit() returns null, before the proxy
     * module sees it.
     */
    private Retrofit userInfoDownloadRetrofitRetrofit() {
      return UserInfoProxyModule_ProvideDownloadRetrofitFactory.provideDownloadRetrofit(userInfoProxyModule, Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.getRetrofit()));
    }

    /**
     * Built on the parent's base Retrofit directly, not on one of the derived variants.
     */
    private RemoteUserSettingDataSource remoteRemoteUserSettingDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory.provideRemoteUserSettingDataSource(userInfoRepositoryModule, Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.getRetrofit()));
    }

    /**
     * Same pattern as the download source, but the form-data Retrofit variant comes from the proxy
     * module.
     */
    private RemoteFormDataSource remoteRemoteFormDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory.provideRemoteFormDataSource(userInfoRepositoryModule, userInfoFormDataRetrofitRetrofit());
    }

    private Retrofit userInfoFormDataRetrofitRetrofit() {
      return UserInfoProxyModule_ProvideFormDataRetrofitFactory.provideFormDataRetrofit(userInfoProxyModule, Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.getRetrofit()));
    }

    /**
     * Builds a fresh SettingGuildRepository per call from the same six inputs as the provider at
     * 486; used only when injecting UserInfoProvider, so that repository is not the one any view
     * model holds.
     */
    private SettingGuildRepository settingGuildRepository() {
      return SettingGuildRepository_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule), Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.storageRepository()), UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(userInfoRepositoryModule), remoteRemoteUserSettingDataSource(), remoteRemoteDownloadDataSource(), remoteRemoteFormDataSource());
    }

    /**
     * Fresh SettingUserInfoRepository per call, mirroring the provider at 499 but without
     * providers; storage comes from the parent and must be non-null.
     */
    private SettingUserInfoRepository settingUserInfoRepository() {
      return SettingUserInfoRepository_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule), Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.storageRepository()), UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(userInfoRepositoryModule), remoteRemoteSettingUserInfoDataSource());
    }

    /**
     * Uses the parent's base Retrofit, null-checked, for each new remote setting-user-info source.
     */
    private RemoteSettingUserInfoDataSource remoteRemoteSettingUserInfoDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory.provideRemoteSettingUserInfoDataSource(userInfoRepositoryModule, Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.getRetrofit()));
    }

    /**
     * Boolean computed by the config module's providePrimaryUser from the parent's context; a null
     * context throws before the module is called. Only UserSettingBodyFragment receives it.
     */
    private boolean namedBoolean() {
      return UserInfoConfigModule_ProvidePrimaryUserFactory.providePrimaryUser(userInfoConfigModule, Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.context()));
    }

    /**
     * String computed by the config module's providePackageNameMd5 from the parent's package name;
     * the three screens that get it receive it separately from the raw package name.
     */
    private String namedString() {
      return UserInfoConfigModule_ProvidePackageNameMd5Factory.providePackageNameMd5(userInfoConfigModule, Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.packageName()));
    }

    /**
     * Uri computed by the config module's provideSavePhotoDir from the parent's context, created
     * anew on each call; only SelectPictureFragment receives it.
     */
    private Uri namedUri() {
      return UserInfoConfigModule_ProvideSavePhotoDirFactory.provideSavePhotoDir(userInfoConfigModule, Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.context()));
    }

    /**
     * Builds a new DispatchingAndroidInjector on every call from the class-keyed map at 566 and an
     * empty string-keyed map, so only class keys can match. Injecting an object whose class has no
     * entry fails in dagger-android with IllegalArgumentException.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Calls the RedDotRepository constructor directly rather than a factory method, creating a new
     * repository with a new remote red-dot source each time.
     */
    private RedDotRepository redDotRepository() {
      return new RedDotRepository(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule), remoteRemoteRedDotDataSource());
    }

    /**
     * Built on the parent's base Retrofit, which is re-read and null-checked on every call.
     */
    private RemoteRedDotDataSource remoteRemoteRedDotDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory.provideRemoteRedDotDataSource(userInfoRepositoryModule, Preconditions.checkNotNullFromComponent(DaggerUserInfoComponent.this.htClientComponent.getRetrofit()));
    }

    /**
     * Maps each injectable class to its subcomponent factory provider; 22 entries, matching the
     * size hint. Example trace: injecting a SettingUserInfoFragment looks up
     * SettingUserInfoFragment.class, gets a new SettingUserInfoFragmentSubcomponentFactory, whose
     * create returns an implementation that fills eight fields of the fragment.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(22).put(UserSettingGuideActivity.class, (Provider) userSettingGuideActivitySubcomponentFactoryProvider).put(ModifyNameActivity.class, (Provider) modifyNameActivitySubcomponentFactoryProvider).put(UserSettingBodyFragment.class, (Provider) userSettingBodyFragmentSubcomponentFactoryProvider).put(UserSettingFragment.class, (Provider) userSettingFragmentSubcomponentFactoryProvider).put(SettingUserInfoEntranceFragment.class, (Provider) settingUserInfoEntranceFragmentSubcomponentFactoryProvider).put(SettingUserInfoFragment.class, (Provider) settingUserInfoFragmentSubcomponentFactoryProvider).put(SecurityCenterFragment.class, (Provider) securityCenterFragmentSubcomponentFactoryProvider).put(ModifyPwdActivity.class, (Provider) modifyPwdActivitySubcomponentFactoryProvider).put(OmojiContainerActivity.class, (Provider) omojiContainerActivitySubcomponentFactoryProvider).put(ModifyPwdFragment.class, (Provider) modifyPwdFragmentSubcomponentFactoryProvider).put(ModifySuccessFragment.class, (Provider) modifySuccessFragmentSubcomponentFactoryProvider).put(SelectDateFragment.class, (Provider) selectDateFragmentSubcomponentFactoryProvider).put(SelectGenderFragment.class, (Provider) selectGenderFragmentSubcomponentFactoryProvider).put(ModifyNickNameFragment.class, (Provider) modifyNickNameFragmentSubcomponentFactoryProvider).put(ModifyFullNameFragment.class, (Provider) modifyFullNameFragmentSubcomponentFactoryProvider).put(SelectPictureFragment.class, (Provider) selectPictureFragmentSubcomponentFactoryProvider).put(UnbindFragment.class, (Provider) unbindFragmentSubcomponentFactoryProvider).put(DispatchActionFragment.class, (Provider) dispatchActionFragmentSubcomponentFactoryProvider).put(UserInfoProvider.class, (Provider) userInfoProviderSubcomponentFactoryProvider).put(SelectPictureActivity.class, (Provider) selectPictureActivitySubcomponentFactoryProvider).put(SettingUserInfoContainerFragment.class, (Provider) settingUserInfoContainerFragmentSubcomponentFactoryProvider).put(FeedBackFragment.class, (Provider) feedBackFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * The core child's only entry point: it hands the target a dispatching injector; calling it
     * again gives the target a new injector over the same shared providers and cached view-model
     * factory.
     */
    @Override
    public void injectComponent(UserInfoInject target) {
      injectUserInfoInject(target);
    }

    /**
     * Sets only the injector field and returns the same instance it was given.
     */
    private UserInfoInject injectUserInfoInject(UserInfoInject instance) {
      UserInfoInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Each factory below follows one pattern: reject a null target with NullPointerException, then
     * build a stateless implementation that does not keep the target, since its constructor
     * ignores the argument.
     */
    private final class UserSettingGuideActivitySubcomponentFactory implements UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.Factory {
      @Override
      public UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent create(
          UserSettingGuideActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new UserSettingGuideActivitySubcomponentImpl(arg0);
      }
    }

    private final class ModifyNameActivitySubcomponentFactory implements UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.Factory {
      @Override
      public UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent create(
          ModifyNameActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new ModifyNameActivitySubcomponentImpl(arg0);
      }
    }

    private final class UserSettingBodyFragmentSubcomponentFactory implements UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent create(
          UserSettingBodyFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new UserSettingBodyFragmentSubcomponentImpl(arg0);
      }
    }

    private final class UserSettingFragmentSubcomponentFactory implements UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent create(
          UserSettingFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new UserSettingFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SettingUserInfoEntranceFragmentSubcomponentFactory implements UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent create(
          SettingUserInfoEntranceFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SettingUserInfoEntranceFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SettingUserInfoFragmentSubcomponentFactory implements UserInfoModule_SettingUserInfoFragmentInject.SettingUserInfoFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_SettingUserInfoFragmentInject.SettingUserInfoFragmentSubcomponent create(
          SettingUserInfoFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SettingUserInfoFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SecurityCenterFragmentSubcomponentFactory implements UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent create(
          SecurityCenterFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SecurityCenterFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ModifyPwdActivitySubcomponentFactory implements UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory {
      @Override
      public UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent create(
          ModifyPwdActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new ModifyPwdActivitySubcomponentImpl(arg0);
      }
    }

    private final class OmojiContainerActivitySubcomponentFactory implements UserInfoModule_InjectOmojiContainerActivity.OmojiContainerActivitySubcomponent.Factory {
      @Override
      public UserInfoModule_InjectOmojiContainerActivity.OmojiContainerActivitySubcomponent create(
          OmojiContainerActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new OmojiContainerActivitySubcomponentImpl(arg0);
      }
    }

    private final class ModifyPwdFragmentSubcomponentFactory implements UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent create(
          ModifyPwdFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ModifyPwdFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ModifySuccessFragmentSubcomponentFactory implements UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent create(
          ModifySuccessFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ModifySuccessFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SelectDateFragmentSubcomponentFactory implements UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent create(
          SelectDateFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SelectDateFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SelectGenderFragmentSubcomponentFactory implements UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent create(
          SelectGenderFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SelectGenderFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ModifyNickNameFragmentSubcomponentFactory implements UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent create(
          ModifyNickNameFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ModifyNickNameFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ModifyFullNameFragmentSubcomponentFactory implements UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent create(
          ModifyFullNameFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ModifyFullNameFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SelectPictureFragmentSubcomponentFactory implements UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent create(
          SelectPictureFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SelectPictureFragmentSubcomponentImpl(arg0);
      }
    }

    private final class UnbindFragmentSubcomponentFactory implements UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent create(
          UnbindFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new UnbindFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DispatchActionFragmentSubcomponentFactory implements UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent create(
          DispatchActionFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DispatchActionFragmentSubcomponentImpl(arg0);
      }
    }

    private final class UserInfoProviderSubcomponentFactory implements UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.Factory {
      @Override
      public UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent create(
          UserInfoProvider arg0) {
        Preconditions.checkNotNull(arg0);
        return new UserInfoProviderSubcomponentImpl(arg0);
      }
    }

    private final class SelectPictureActivitySubcomponentFactory implements UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.Factory {
      @Override
      public UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent create(
          SelectPictureActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new SelectPictureActivitySubcomponentImpl(arg0);
      }
    }

    private final class SettingUserInfoContainerFragmentSubcomponentFactory implements UserInfoModule_SettingUserInfoContainerFragmentInject.SettingUserInfoContainerFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_SettingUserInfoContainerFragmentInject.SettingUserInfoContainerFragmentSubcomponent create(
          SettingUserInfoContainerFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SettingUserInfoContainerFragmentSubcomponentImpl(arg0);
      }
    }

    private final class FeedBackFragmentSubcomponentFactory implements UserInfoModule_FeedBackFragmentInject.FeedBackFragmentSubcomponent.Factory {
      @Override
      public UserInfoModule_FeedBackFragmentInject.FeedBackFragmentSubcomponent create(
          FeedBackFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new FeedBackFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Holds no state; the constructor discards the activity, and inject works on whatever instance
     * it is given.
     */
    private final class UserSettingGuideActivitySubcomponentImpl implements UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent {
      private UserSettingGuideActivitySubcomponentImpl(UserSettingGuideActivity userSettingGuideActivityParam) {
      }

      @Override
      public void inject(UserSettingGuideActivity userSettingGuideActivity) {
        injectUserSettingGuideActivity(userSettingGuideActivity);
      }

      private UserSettingGuideActivity injectUserSettingGuideActivity(
          UserSettingGuideActivity instance) {
        // The base-class field is filled before the subclass fields; every flag is read from the
        // parent at injection time, so a later change in the parent is not seen by an already
        // injected instance.
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponent.isPad());
        // The cast is needed because the provider is typed as UserInfoViewModelFactory; the object
        // is the single cached factory of this child.
        UserSettingGuideActivity_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        // A fresh AdapterViewModel from the helper, not from the view-model factory, so the field
        // and any AdapterViewModel obtained through mFactory are distinct objects.
        UserSettingGuideActivity_MembersInjector.injectMAdapterViewModel(instance, adapterViewModel());
        UserSettingGuideActivity_MembersInjector.injectMDiffProvider(instance, UserInfoProxyModule_ProvideDiffProviderFactory.provideDiffProvider(userInfoProxyModule));
        // The parent's isEurope() result is stored in the field named mHasWesternEurope; no other
        // mapping is applied.
        UserSettingGuideActivity_MembersInjector.injectMHasWesternEurope(instance, htClientComponent.isEurope());
        UserSettingGuideActivity_MembersInjector.injectMIsRed(instance, htClientComponent.isRed());
        UserSettingGuideActivity_MembersInjector.injectMIsExp(instance, htClientComponent.isExp());
        return instance;
      }
    }

    /**
     * Of the shown activity implementations, this one, ModifyPwdActivity's and
     * OmojiContainerActivity's set only the base-class pad flag.
     */
    private final class ModifyNameActivitySubcomponentImpl implements UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent {
      private ModifyNameActivitySubcomponentImpl(ModifyNameActivity modifyNameActivityParam) {
      }

      @Override
      public void inject(ModifyNameActivity modifyNameActivity) {
        injectModifyNameActivity(modifyNameActivity);
      }

      private ModifyNameActivity injectModifyNameActivity(ModifyNameActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponent.isPad());
        return instance;
      }
    }

    /**
     * Mixes the shared view-model factory with parent flags, the primary-user boolean derived from
     * the context, and an account-service instance from the proxy module.
     */
    private final class UserSettingBodyFragmentSubcomponentImpl implements UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent {
      private UserSettingBodyFragmentSubcomponentImpl(UserSettingBodyFragment userSettingBodyFragmentParam) {
      }

      @Override
      public void inject(UserSettingBodyFragment userSettingBodyFragment) {
        injectUserSettingBodyFragment(userSettingBodyFragment);
      }

      private UserSettingBodyFragment injectUserSettingBodyFragment(
          UserSettingBodyFragment instance) {
        UserSettingBodyFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        UserSettingBodyFragment_MembersInjector.injectMIsOrange(instance, htClientComponent.isOrange());
        UserSettingBodyFragment_MembersInjector.injectMIsExp(instance, htClientComponent.isExp());
        // Computed per injection through namedBoolean(), which throws NullPointerException if the
        // parent has no context.
        UserSettingBodyFragment_MembersInjector.injectMIsPrimaryUser(instance, namedBoolean());
        UserSettingBodyFragment_MembersInjector.injectMIsOpen(instance, htClientComponent.isOpen());
        UserSettingBodyFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule));
        return instance;
      }
    }

    /**
     * Eight fields; the package name arrives in two forms, and the account-core provider comes
     * from a different proxy method than the account service other screens receive.
     */
    private final class UserSettingFragmentSubcomponentImpl implements UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent {
      private UserSettingFragmentSubcomponentImpl(UserSettingFragment userSettingFragmentParam) {
      }

      @Override
      public void inject(UserSettingFragment userSettingFragment) {
        injectUserSettingFragment(userSettingFragment);
      }

      private UserSettingFragment injectUserSettingFragment(UserSettingFragment instance) {
        UserSettingFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        UserSettingFragment_MembersInjector.injectMIsNeedScreenPass(instance, htClientComponent.needScreenPass());
        // Receives the config module's derived string, while the next line receives the parent's
        // raw package name, so the two fields can hold different values.
        UserSettingFragment_MembersInjector.injectPackageName(instance, namedString());
        UserSettingFragment_MembersInjector.injectMPackageName(instance, Preconditions.checkNotNullFromComponent(htClientComponent.packageName()));
        // Uses provideAccountCoreProvider, unlike the provideAccountService call the other
        // fragments use for their account field.
        UserSettingFragment_MembersInjector.injectMAccountCoreProvider(instance, UserInfoProxyModule_ProvideAccountCoreProviderFactory.provideAccountCoreProvider(userInfoProxyModule));
        UserSettingFragment_MembersInjector.injectMIsOrange(instance, htClientComponent.isOrange());
        UserSettingFragment_MembersInjector.injectIsExp(instance, htClientComponent.isExp());
        UserSettingFragment_MembersInjector.injectMIsOpen(instance, htClientComponent.isOpen());
        return instance;
      }
    }

    /**
     * Needs only the shared view-model factory.
     */
    private final class SettingUserInfoEntranceFragmentSubcomponentImpl implements UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent {
      private SettingUserInfoEntranceFragmentSubcomponentImpl(
          SettingUserInfoEntranceFragment settingUserInfoEntranceFragmentParam) {
      }

      @Override
      public void inject(SettingUserInfoEntranceFragment settingUserInfoEntranceFragment) {
        injectSettingUserInfoEntranceFragment(settingUserInfoEntranceFragment);
      }

      private SettingUserInfoEntranceFragment injectSettingUserInfoEntranceFragment(
          SettingUserInfoEntranceFragment instance) {
        SettingUserInfoEntranceFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Eight fields: the shared factory, an account-service instance, four parent flags, the
     * derived package string and the pad flag.
     */
    private final class SettingUserInfoFragmentSubcomponentImpl implements UserInfoModule_SettingUserInfoFragmentInject.SettingUserInfoFragmentSubcomponent {
      private SettingUserInfoFragmentSubcomponentImpl(
          SettingUserInfoFragment settingUserInfoFragmentParam) {
      }

      @Override
      public void inject(SettingUserInfoFragment settingUserInfoFragment) {
        injectSettingUserInfoFragment(settingUserInfoFragment);
      }

      private SettingUserInfoFragment injectSettingUserInfoFragment(
          SettingUserInfoFragment instance) {
        SettingUserInfoFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        SettingUserInfoFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule));
        // The parent's needScreenPass() result goes into the field named mHasNeedScreenPass.
        SettingUserInfoFragment_MembersInjector.injectMHasNeedScreenPass(instance, htClientComponent.needScreenPass());
        SettingUserInfoFragment_MembersInjector.injectMIsExp(instance, htClientComponent.isExp());
        SettingUserInfoFragment_MembersInjector.injectMIsOpen(instance, htClientComponent.isOpen());
        SettingUserInfoFragment_MembersInjector.injectMIsEurope(instance, htClientComponent.isEurope());
        SettingUserInfoFragment_MembersInjector.injectPackageName(instance, namedString());
        SettingUserInfoFragment_MembersInjector.injectMIsPad(instance, htClientComponent.isPad());
        return instance;
      }
    }

    /**
     * Receives the shared factory, an account-service instance, the derived package string and
     * three parent flags.
     */
    private final class SecurityCenterFragmentSubcomponentImpl implements UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent {
      private SecurityCenterFragmentSubcomponentImpl(SecurityCenterFragment securityCenterFragmentParam) {
      }

      @Override
      public void inject(SecurityCenterFragment securityCenterFragment) {
        injectSecurityCenterFragment(securityCenterFragment);
      }

      private SecurityCenterFragment injectSecurityCenterFragment(SecurityCenterFragment instance) {
        SecurityCenterFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        SecurityCenterFragment_MembersInjector.injectMHasNeedScreenPass(instance, htClientComponent.needScreenPass());
        SecurityCenterFragment_MembersInjector.injectPackageName(instance, namedString());
        SecurityCenterFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule));
        SecurityCenterFragment_MembersInjector.injectMIsOpen(instance, htClientComponent.isOpen());
        SecurityCenterFragment_MembersInjector.injectMIsExp(instance, htClientComponent.isExp());
        return instance;
      }
    }

    /**
     * Sets only the base-class pad flag, like the name-change activity.
     */
    private final class ModifyPwdActivitySubcomponentImpl implements UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent {
      private ModifyPwdActivitySubcomponentImpl(ModifyPwdActivity modifyPwdActivityParam) {
      }

      @Override
      public void inject(ModifyPwdActivity modifyPwdActivity) {
        injectModifyPwdActivity(modifyPwdActivity);
      }

      private ModifyPwdActivity injectModifyPwdActivity(ModifyPwdActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponent.isPad());
        return instance;
      }
    }

    /**
     * Also sets only the base-class pad flag; no view-model factory is injected into this
     * activity.
     */
    private final class OmojiContainerActivitySubcomponentImpl implements UserInfoModule_InjectOmojiContainerActivity.OmojiContainerActivitySubcomponent {
      private OmojiContainerActivitySubcomponentImpl(OmojiContainerActivity omojiContainerActivityParam) {
      }

      @Override
      public void inject(OmojiContainerActivity omojiContainerActivity) {
        injectOmojiContainerActivity(omojiContainerActivity);
      }

      private OmojiContainerActivity injectOmojiContainerActivity(OmojiContainerActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponent.isPad());
        return instance;
      }
    }

    /**
     * Receives the shared factory plus an account-service instance from the proxy module.
     */
    private final class ModifyPwdFragmentSubcomponentImpl implements UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent {
      private ModifyPwdFragmentSubcomponentImpl(ModifyPwdFragment modifyPwdFragmentParam) {
      }

      @Override
      public void inject(ModifyPwdFragment modifyPwdFragment) {
        injectModifyPwdFragment(modifyPwdFragment);
      }

      private ModifyPwdFragment injectModifyPwdFragment(ModifyPwdFragment instance) {
        ModifyPwdFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        ModifyPwdFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule));
        return instance;
      }
    }

    /**
     * Like the date, gender, full-name, unbind, dispatch and container fragments, this one gets
     * only the shared view-model factory.
     */
    private final class ModifySuccessFragmentSubcomponentImpl implements UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent {
      private ModifySuccessFragmentSubcomponentImpl(
          ModifySuccessFragment modifySuccessFragmentParam) {
      }

      @Override
      public void inject(ModifySuccessFragment modifySuccessFragment) {
        injectModifySuccessFragment(modifySuccessFragment);
      }

      private ModifySuccessFragment injectModifySuccessFragment(ModifySuccessFragment instance) {
        ModifySuccessFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SelectDateFragmentSubcomponentImpl implements UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent {
      private SelectDateFragmentSubcomponentImpl(SelectDateFragment selectDateFragmentParam) {
      }

      @Override
      public void inject(SelectDateFragment selectDateFragment) {
        injectSelectDateFragment(selectDateFragment);
      }

      private SelectDateFragment injectSelectDateFragment(SelectDateFragment instance) {
        SelectDateFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SelectGenderFragmentSubcomponentImpl implements UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent {
      private SelectGenderFragmentSubcomponentImpl(SelectGenderFragment selectGenderFragmentParam) {
      }

      @Override
      public void inject(SelectGenderFragment selectGenderFragment) {
        injectSelectGenderFragment(selectGenderFragment);
      }

      private SelectGenderFragment injectSelectGenderFragment(SelectGenderFragment instance) {
        SelectGenderFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Besides the shared factory, it receives the parent's isExp() value read at injection time.
     */
    private final class ModifyNickNameFragmentSubcomponentImpl implements UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent {
      private ModifyNickNameFragmentSubcomponentImpl(
          ModifyNickNameFragment modifyNickNameFragmentParam) {
      }

      @Override
      public void inject(ModifyNickNameFragment modifyNickNameFragment) {
        injectModifyNickNameFragment(modifyNickNameFragment);
      }

      private ModifyNickNameFragment injectModifyNickNameFragment(ModifyNickNameFragment instance) {
        ModifyNickNameFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        ModifyNickNameFragment_MembersInjector.injectIsExp(instance, htClientComponent.isExp());
        return instance;
      }
    }

    private final class ModifyFullNameFragmentSubcomponentImpl implements UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent {
      private ModifyFullNameFragmentSubcomponentImpl(
          ModifyFullNameFragment modifyFullNameFragmentParam) {
      }

      @Override
      public void inject(ModifyFullNameFragment modifyFullNameFragment) {
        injectModifyFullNameFragment(modifyFullNameFragment);
      }

      private ModifyFullNameFragment injectModifyFullNameFragment(ModifyFullNameFragment instance) {
        ModifyFullNameFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Receives the shared factory, two parent flags, and the Uri computed from the context by the
     * config module.
     */
    private final class SelectPictureFragmentSubcomponentImpl implements UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent {
      private SelectPictureFragmentSubcomponentImpl(
          SelectPictureFragment selectPictureFragmentParam) {
      }

      @Override
      public void inject(SelectPictureFragment selectPictureFragment) {
        injectSelectPictureFragment(selectPictureFragment);
      }

      private SelectPictureFragment injectSelectPictureFragment(SelectPictureFragment instance) {
        SelectPictureFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        SelectPictureFragment_MembersInjector.injectMIsExp(instance, htClientComponent.isExp());
        SelectPictureFragment_MembersInjector.injectMIsOpen(instance, htClientComponent.isOpen());
        // A new Uri per injection through namedUri(); a null context from the parent throws before
        // this field is set.
        SelectPictureFragment_MembersInjector.injectMUri(instance, namedUri());
        return instance;
      }
    }

    private final class UnbindFragmentSubcomponentImpl implements UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent {
      private UnbindFragmentSubcomponentImpl(UnbindFragment unbindFragmentParam) {
      }

      @Override
      public void inject(UnbindFragment unbindFragment) {
        injectUnbindFragment(unbindFragment);
      }

      private UnbindFragment injectUnbindFragment(UnbindFragment instance) {
        UnbindFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DispatchActionFragmentSubcomponentImpl implements UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent {
      private DispatchActionFragmentSubcomponentImpl(
          DispatchActionFragment dispatchActionFragmentParam) {
      }

      @Override
      public void inject(DispatchActionFragment dispatchActionFragment) {
        injectDispatchActionFragment(dispatchActionFragment);
      }

      private DispatchActionFragment injectDispatchActionFragment(
          DispatchActionFragment instance) {
        DispatchActionFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Unlike the screens, this uses no view-model factory: it fills UserInfoProvider with concrete
     * repositories built on the spot, so each injection yields a new set of repository objects.
     */
    private final class UserInfoProviderSubcomponentImpl implements UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent {
      private UserInfoProviderSubcomponentImpl(UserInfoProvider userInfoProviderParam) {
      }

      @Override
      public void inject(UserInfoProvider userInfoProvider) {
        injectUserInfoProvider(userInfoProvider);
      }

      private UserInfoProvider injectUserInfoProvider(UserInfoProvider instance) {
        // This local data source is a separate module call from the ones made inside the two
        // repositories on the next lines.
        UserInfoProvider_MembersInjector.injectMUserProfileDataSource(instance, UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(userInfoRepositoryModule));
        UserInfoProvider_MembersInjector.injectMRepository(instance, settingGuildRepository());
        UserInfoProvider_MembersInjector.injectMUserInfoRepository(instance, settingUserInfoRepository());
        UserInfoProvider_MembersInjector.injectMRedDotRepository(instance, redDotRepository());
        // Throws NullPointerException if the parent returns no account SharedPreferences helper,
        // so the field is not set to null.
        UserInfoProvider_MembersInjector.injectMSpHelper(instance, Preconditions.checkNotNullFromComponent(htClientComponent.accountSpHelper()));
        return instance;
      }
    }

    private final class SelectPictureActivitySubcomponentImpl implements UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent {
      private SelectPictureActivitySubcomponentImpl(
          SelectPictureActivity selectPictureActivityParam) {
      }

      @Override
      public void inject(SelectPictureActivity selectPictureActivity) {
        injectSelectPictureActivity(selectPictureActivity);
      }

      private SelectPictureActivity injectSelectPictureActivity(SelectPictureActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponent.isPad());
        SelectPictureActivity_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SettingUserInfoContainerFragmentSubcomponentImpl implements UserInfoModule_SettingUserInfoContainerFragmentInject.SettingUserInfoContainerFragmentSubcomponent {
      private SettingUserInfoContainerFragmentSubcomponentImpl(
          SettingUserInfoContainerFragment settingUserInfoContainerFragmentParam) {
      }

      @Override
      public void inject(SettingUserInfoContainerFragment settingUserInfoContainerFragment) {
        injectSettingUserInfoContainerFragment(settingUserInfoContainerFragment);
      }

      private SettingUserInfoContainerFragment injectSettingUserInfoContainerFragment(
          SettingUserInfoContainerFragment instance) {
        SettingUserInfoContainerFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FeedBackFragmentSubcomponentImpl implements UserInfoModule_FeedBackFragmentInject.FeedBackFragmentSubcomponent {
      private FeedBackFragmentSubcomponentImpl(FeedBackFragment feedBackFragmentParam) {
      }

      @Override
      public void inject(FeedBackFragment feedBackFragment) {
        injectFeedBackFragment(feedBackFragment);
      }

      private FeedBackFragment injectFeedBackFragment(FeedBackFragment instance) {
        FeedBackFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) userInfoViewModelFactoryProvider.get());
        FeedBackFragment_MembersInjector.injectMIsExp(instance, htClientComponent.isExp());
        FeedBackFragment_MembersInjector.injectMIsEurope(instance, htClientComponent.isEurope());
        FeedBackFragment_MembersInjector.injectMIsOpen(instance, htClientComponent.isOpen());
        return instance;
      }
    }
  }

  /**
   * Injects UserInfoProvider without a dispatching injector or provider graph; its helper methods
   * mirror the core child's and read the parent through the root's field, so the injected fields
   * match what the core path at 1103 sets.
   */
  private final class UserInfoOpenProviderComponentImpl implements UserInfoOpenProviderComponent {
    private final UserInfoRepositoryModule userInfoRepositoryModule;

    private final UserInfoProxyModule userInfoProxyModule;

    /**
     * Construction only stores the two modules; nothing is built until inject is called.
     */
    private UserInfoOpenProviderComponentImpl(UserInfoRepositoryModule userInfoRepositoryModuleParam,
        UserInfoProxyModule userInfoProxyModuleParam) {
      this.userInfoRepositoryModule = userInfoRepositoryModuleParam;
      this.userInfoProxyModule = userInfoProxyModuleParam;
    }

    /**
     * The only entry point of this child; each call builds new repositories and data sources for
     * the given provider.
     */
    @Override
    public void inject(UserInfoProvider userInfoProvider) {
      injectUserInfoProvider(userInfoProvider);
    }

    /**
     * Same field set and order as the core child's UserInfoProvider injection: local profile
     * source, two setting repositories, red-dot repository, then the non-null account
     * SharedPreferences helper.
     */
    private UserInfoProvider injectUserInfoProvider(UserInfoProvider instance) {
      UserInfoProvider_MembersInjector.injectMUserProfileDataSource(instance, UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(userInfoRepositoryModule));
      UserInfoProvider_MembersInjector.injectMRepository(instance, settingGuildRepository());
      UserInfoProvider_MembersInjector.injectMUserInfoRepository(instance, settingUserInfoRepository());
      UserInfoProvider_MembersInjector.injectMRedDotRepository(instance, redDotRepository());
      UserInfoProvider_MembersInjector.injectMSpHelper(instance, Preconditions.checkNotNullFromComponent(htClientComponent.accountSpHelper()));
      return instance;
    }

    /**
     * Each call derives a new download Retrofit from the parent's Retrofit and wraps it in a new
     * data source.
     */
    private RemoteDownloadDataSource remoteRemoteDownloadDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory.provideRemoteDownloadDataSource(userInfoRepositoryModule, userInfoDownloadRetrofitRetrofit());
    }

    /**
     * Null-checks the parent's Retrofit before the proxy module derives the download variant.
     */
    private Retrofit userInfoDownloadRetrofitRetrofit() {
      return UserInfoProxyModule_ProvideDownloadRetrofitFactory.provideDownloadRetrofit(userInfoProxyModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
    }

    /**
     * Builds the form data source on the form-data Retrofit variant derived from the parent's
     * Retrofit.
     */
    private RemoteFormDataSource remoteRemoteFormDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory.provideRemoteFormDataSource(userInfoRepositoryModule, userInfoFormDataRetrofitRetrofit());
    }

    /**
     * Throws NullPointerException on a null parent Retrofit before deriving the form-data variant.
     */
    private Retrofit userInfoFormDataRetrofitRetrofit() {
      return UserInfoProxyModule_ProvideFormDataRetrofitFactory.provideFormDataRetrofit(userInfoProxyModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
    }

    /**
     * Uses the parent's base Retrofit, not a derived variant.
     */
    private RemoteUserSettingDataSource remoteRemoteUserSettingDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory.provideRemoteUserSettingDataSource(userInfoRepositoryModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
    }

    /**
     * New repository per call from six directly built inputs; nothing here is cached between
     * injections.
     */
    private SettingGuildRepository settingGuildRepository() {
      return SettingGuildRepository_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule), Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository()), UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(userInfoRepositoryModule), remoteRemoteUserSettingDataSource(), remoteRemoteDownloadDataSource(), remoteRemoteFormDataSource());
    }

    /**
     * New repository per call; storage comes from the parent and must be non-null.
     */
    private SettingUserInfoRepository settingUserInfoRepository() {
      return SettingUserInfoRepository_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule), Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository()), UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(userInfoRepositoryModule), remoteRemoteSettingUserInfoDataSource());
    }

    /**
     * Built on the parent's base Retrofit, checked for null on each call.
     */
    private RemoteSettingUserInfoDataSource remoteRemoteSettingUserInfoDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory.provideRemoteSettingUserInfoDataSource(userInfoRepositoryModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
    }

    /**
     * Direct constructor call, as in the core child, pairing an account-service instance with a
     * new remote red-dot source.
     */
    private RedDotRepository redDotRepository() {
      return new RedDotRepository(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(userInfoProxyModule), remoteRemoteRedDotDataSource());
    }

    /**
     * Re-reads the parent's Retrofit on each call, so this child never holds a Retrofit between
     * injections.
     */
    private RemoteRedDotDataSource remoteRemoteRedDotDataSource() {
      return UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory.provideRemoteRedDotDataSource(userInfoRepositoryModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
    }
  }

  /**
   * Stateless entry factory; the null check throws NullPointerException before a root with no
   * parent could be constructed.
   */
  private static final class Factory implements UserInfoComponent.Factory {
    @Override
    public UserInfoComponent create(HtClientComponent htClientComponentParam) {
      Preconditions.checkNotNull(htClientComponentParam);
      return new DaggerUserInfoComponent(htClientComponentParam);
    }
  }

  /**
   * The six adapter classes below each hold the parent and defer to one of its accessors on every
   * get(); none caches a value.
   */
  private static final class com_platform_usercenter_core_di_component_HtClientComponent_storageRepository implements Provider<IStorageRepository> {
    private final HtClientComponent htClientComponent;

    com_platform_usercenter_core_di_component_HtClientComponent_storageRepository(HtClientComponent htClientComponent) {
      this.htClientComponent = htClientComponent;
    }

    @Override
    public IStorageRepository get() {
      // The storage repository is null-checked, so a null from the parent throws here rather than
      // reaching a repository constructor.
      return Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository());
    }
  }

  /**
   * Used by the core child's remote data sources; each get() asks the parent for its Retrofit
   * again.
   */
  private static final class com_platform_usercenter_core_di_component_HtClientComponent_getRetrofit implements Provider<Retrofit> {
    private final HtClientComponent htClientComponent;

    com_platform_usercenter_core_di_component_HtClientComponent_getRetrofit(HtClientComponent htClientComponent) {
      this.htClientComponent = htClientComponent;
    }

    @Override
    public Retrofit get() {
      // The same null check as the root's getRetrofit(), applied on each provision.
      return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
    }
  }

  /**
   * Flag adapter with no null check; the parent's value is passed through as a Boolean each time.
   */
  private static final class com_platform_usercenter_core_di_component_HtClientComponent_isExp implements Provider<Boolean> {
    private final HtClientComponent htClientComponent;

    com_platform_usercenter_core_di_component_HtClientComponent_isExp(HtClientComponent htClientComponent) {
      this.htClientComponent = htClientComponent;
    }

    @Override
    public Boolean get() {
      return htClientComponent.isExp();
    }
  }

  /**
   * Reads isOpen() from the parent on every get(); consumed only by the local service-list data
   * source.
   */
  private static final class com_platform_usercenter_core_di_component_HtClientComponent_isOpen implements Provider<Boolean> {
    private final HtClientComponent htClientComponent;

    com_platform_usercenter_core_di_component_HtClientComponent_isOpen(HtClientComponent htClientComponent) {
      this.htClientComponent = htClientComponent;
    }

    @Override
    public Boolean get() {
      return htClientComponent.isOpen();
    }
  }

  /**
   * Reads needScreenPass() from the parent on every get(); consumed only by the local service-list
   * data source.
   */
  private static final class com_platform_usercenter_core_di_component_HtClientComponent_needScreenPass implements Provider<Boolean> {
    private final HtClientComponent htClientComponent;

    com_platform_usercenter_core_di_component_HtClientComponent_needScreenPass(HtClientComponent htClientComponent) {
      this.htClientComponent = htClientComponent;
    }

    @Override
    public Boolean get() {
      return htClientComponent.needScreenPass();
    }
  }

  /**
   * Reads isEurope() from the parent on every get(); consumed only by the local service-list data
   * source.
   */
  private static final class com_platform_usercenter_core_di_component_HtClientComponent_isEurope implements Provider<Boolean> {
    private final HtClientComponent htClientComponent;

    com_platform_usercenter_core_di_component_HtClientComponent_isEurope(HtClientComponent htClientComponent) {
      this.htClientComponent = htClientComponent;
    }

    @Override
    public Boolean get() {
      return htClientComponent.isEurope();
    }
  }
}
