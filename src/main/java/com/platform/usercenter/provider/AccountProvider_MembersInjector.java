/*
 * Fills AccountProvider's eight @Inject fields from Dagger providers. create() builds it with one
 * Provider per field. injectMembers calls get() on each in field order and assigns the result
 * through the matching static inject method. The fields are package-private, so these setters live
 * in the same package. Each setter can also be called alone to set one field, as in a test.
 */
package com.platform.usercenter.provider;

import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.repository.CheckBindScreenPassRepository;
import com.platform.usercenter.repository.GetUrlRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.LocalBiometricBindDataSource;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.work.traffic.TrafficWork;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountProvider_MembersInjector implements MembersInjector<AccountProvider> {
  /**
   * One provider per injected field, kept in AccountProvider's field order. Whether get() returns
   * a shared or new instance depends on the binding's scope in the component.
   */
  private final Provider<GetUrlRepository> mUrlRepositoryProvider;
  private final Provider<CheckBindScreenPassRepository> mScreenPassRepositoryProvider;
  private final Provider<IUserDataSource> mUserDataSourceProvider;
  private final Provider<JsDomainsWhiteWork> mDomainsWhiteWorkProvider;
  private final Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider;
  private final Provider<TrafficRepository> mTrafficRepositoryProvider;
  private final Provider<LocalBiometricBindDataSource> mLocalBiometricBindDataSourceProvider;
  /**
   * Supplies the TrafficWork that AccountProvider keeps in mWork.
   */
  private final Provider<TrafficWork> mWorkProvider;

  /**
   * Only stores the providers. No dependency is resolved until injectMembers calls get().
   */
  public AccountProvider_MembersInjector(Provider<GetUrlRepository> mUrlRepositoryProvider,
      Provider<CheckBindScreenPassRepository> mScreenPassRepositoryProvider,
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<JsDomainsWhiteWork> mDomainsWhiteWorkProvider,
      Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider,
      Provider<TrafficRepository> mTrafficRepositoryProvider,
      Provider<LocalBiometricBindDataSource> mLocalBiometricBindDataSourceProvider,
      Provider<TrafficWork> mWorkProvider) {
    this.mUrlRepositoryProvider = mUrlRepositoryProvider;
    this.mScreenPassRepositoryProvider = mScreenPassRepositoryProvider;
    this.mUserDataSourceProvider = mUserDataSourceProvider;
    this.mDomainsWhiteWorkProvider = mDomainsWhiteWorkProvider;
    this.mRegisterConfigurationsWorkProvider = mRegisterConfigurationsWorkProvider;
    this.mTrafficRepositoryProvider = mTrafficRepositoryProvider;
    this.mLocalBiometricBindDataSourceProvider = mLocalBiometricBindDataSourceProvider;
    this.mWorkProvider = mWorkProvider;
  }

  /**
   * Static factory for the component, equal to calling the constructor with the same eight
   * providers.
   */
  public static MembersInjector<AccountProvider> create(Provider<GetUrlRepository> mUrlRepositoryProvider,
      Provider<CheckBindScreenPassRepository> mScreenPassRepositoryProvider,
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<JsDomainsWhiteWork> mDomainsWhiteWorkProvider,
      Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider,
      Provider<TrafficRepository> mTrafficRepositoryProvider,
      Provider<LocalBiometricBindDataSource> mLocalBiometricBindDataSourceProvider,
      Provider<TrafficWork> mWorkProvider) {
    return new AccountProvider_MembersInjector(mUrlRepositoryProvider, mScreenPassRepositoryProvider,
        mUserDataSourceProvider, mDomainsWhiteWorkProvider, mRegisterConfigurationsWorkProvider,
        mTrafficRepositoryProvider, mLocalBiometricBindDataSourceProvider, mWorkProvider);
  }

  /**
   * Each get() resolves at injection time. If a binding throws, the fields set before it stay set
   * and the later ones stay null.
   */
  @Override
  public void injectMembers(AccountProvider instance) {
    // Order follows the field declarations, not dependencies; every field is independent of the
    // others.
    injectMUrlRepository(instance, mUrlRepositoryProvider.get());
    injectMScreenPassRepository(instance, mScreenPassRepositoryProvider.get());
    injectMUserDataSource(instance, mUserDataSourceProvider.get());
    injectMDomainsWhiteWork(instance, mDomainsWhiteWorkProvider.get());
    injectMRegisterConfigurationsWork(instance, mRegisterConfigurationsWorkProvider.get());
    injectMTrafficRepository(instance, mTrafficRepositoryProvider.get());
    injectMLocalBiometricBindDataSource(instance, mLocalBiometricBindDataSourceProvider.get());
    injectMWork(instance, mWorkProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.mUrlRepository")
  public static void injectMUrlRepository(AccountProvider instance, GetUrlRepository mUrlRepository) {
    // A direct field write, possible because this class is in the same package as the field.
    instance.mUrlRepository = mUrlRepository;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.mScreenPassRepository")
  public static void injectMScreenPassRepository(AccountProvider instance, CheckBindScreenPassRepository mScreenPassRepository) {
    instance.mScreenPassRepository = mScreenPassRepository;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.mUserDataSource")
  public static void injectMUserDataSource(AccountProvider instance, IUserDataSource mUserDataSource) {
    instance.mUserDataSource = mUserDataSource;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.mDomainsWhiteWork")
  public static void injectMDomainsWhiteWork(AccountProvider instance, JsDomainsWhiteWork mDomainsWhiteWork) {
    instance.mDomainsWhiteWork = mDomainsWhiteWork;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.mRegisterConfigurationsWork")
  public static void injectMRegisterConfigurationsWork(AccountProvider instance, RegisterConfigurationsWork mRegisterConfigurationsWork) {
    instance.mRegisterConfigurationsWork = mRegisterConfigurationsWork;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.mTrafficRepository")
  public static void injectMTrafficRepository(AccountProvider instance, TrafficRepository mTrafficRepository) {
    instance.mTrafficRepository = mTrafficRepository;
  }

  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.mLocalBiometricBindDataSource")
  public static void injectMLocalBiometricBindDataSource(AccountProvider instance, LocalBiometricBindDataSource mLocalBiometricBindDataSource) {
    instance.mLocalBiometricBindDataSource = mLocalBiometricBindDataSource;
  }

  /**
   * The recorded name is AccountProvider.mWork, the TrafficWork field behind preToken and
   * clearPreToken.
   */
  @InjectedFieldSignature("com.platform.usercenter.provider.AccountProvider.mWork")
  public static void injectMWork(AccountProvider instance, TrafficWork mWork) {
    instance.mWork = mWork;
  }
}
