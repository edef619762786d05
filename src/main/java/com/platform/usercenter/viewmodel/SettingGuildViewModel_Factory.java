/*
 * Builds SettingGuildViewModel for Dagger. It holds one Provider per constructor dependency, and
 * on each get() it resolves every Provider and passes the values to the constructor in the order
 * that constructor declares.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.ILoginSecurityRepository;
import com.platform.usercenter.repository.ISecurityCenterRepository;
import com.platform.usercenter.repository.IUserSettingRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class SettingGuildViewModel_Factory implements Factory<SettingGuildViewModel> {
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<IUserSettingRepository> repositoryProvider;

  private final Provider<ISecurityCenterRepository> securityCenterRepositoryProvider;

  private final Provider<ILoginSecurityRepository> loginSecurityRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public SettingGuildViewModel_Factory(Provider<IAccountProvider> providerProvider,
      Provider<IUserSettingRepository> repositoryProvider,
      Provider<ISecurityCenterRepository> securityCenterRepositoryProvider,
      Provider<ILoginSecurityRepository> loginSecurityRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.providerProvider = providerProvider;
    this.repositoryProvider = repositoryProvider;
    this.securityCenterRepositoryProvider = securityCenterRepositoryProvider;
    this.loginSecurityRepositoryProvider = loginSecurityRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public SettingGuildViewModel get() {
    // Every call builds a new view model. Whether the dependencies are shared between instances
    // depends on how the supplied providers are scoped.
    return newInstance(providerProvider.get(), repositoryProvider.get(), securityCenterRepositoryProvider.get(), loginSecurityRepositoryProvider.get(), helperProvider.get());
  }

  public static SettingGuildViewModel_Factory create(Provider<IAccountProvider> providerProvider,
      Provider<IUserSettingRepository> repositoryProvider,
      Provider<ISecurityCenterRepository> securityCenterRepositoryProvider,
      Provider<ILoginSecurityRepository> loginSecurityRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    // Equivalent to calling the constructor with the same five providers.
    return new SettingGuildViewModel_Factory(providerProvider, repositoryProvider, securityCenterRepositoryProvider, loginSecurityRepositoryProvider, helperProvider);
  }

  public static SettingGuildViewModel newInstance(IAccountProvider provider,
      IUserSettingRepository repository, ISecurityCenterRepository repository2,
      ILoginSecurityRepository loginSecurityRepository, ProtocolHelper helper) {
    // Takes ready dependencies and skips the providers. Arguments must follow the constructor
    // order: account provider, settings repository, security center repository, login security
    // repository, helper.
    return new SettingGuildViewModel(provider, repository, repository2, loginSecurityRepository, helper);
  }
}
