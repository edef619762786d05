/*
 * Builds ConfigViewModel instances for injection from providers of a config repository, a traffic
 * repository and a ProtocolHelper.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IConfigRepository;
import com.platform.usercenter.repository.ITrafficRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class ConfigViewModel_Factory implements Factory<ConfigViewModel> {
  /**
   * Providers rather than values are held, so each get call reads all three dependencies afresh.
   */
  private final Provider<IConfigRepository> configRepositoryProvider;

  private final Provider<ITrafficRepository> trafficRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public ConfigViewModel_Factory(Provider<IConfigRepository> configRepositoryProvider,
      Provider<ITrafficRepository> trafficRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.trafficRepositoryProvider = trafficRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ConfigViewModel get() {
    // Provider calls follow argument order: config repository, traffic repository, then helper; a
    // new view model results every time.
    return newInstance(configRepositoryProvider.get(), trafficRepositoryProvider.get(), helperProvider.get());
  }

  public static ConfigViewModel_Factory create(
      Provider<IConfigRepository> configRepositoryProvider,
      Provider<ITrafficRepository> trafficRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    // No caching: every create call returns a distinct factory around the given providers.
    return new ConfigViewModel_Factory(configRepositoryProvider, trafficRepositoryProvider, helperProvider);
  }

  /**
   * Static path that bypasses the providers and calls the package-private constructor.
   */
  public static ConfigViewModel newInstance(IConfigRepository configRepository,
      ITrafficRepository trafficRepository, ProtocolHelper helper) {
    return new ConfigViewModel(configRepository, trafficRepository, helper);
  }
}
