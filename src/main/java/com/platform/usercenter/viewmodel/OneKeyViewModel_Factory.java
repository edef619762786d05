/*
 * Builds OneKeyViewModel instances for Dagger through its Factory interface, holding one
 * javax.inject Provider per constructor argument. Each get() asks every provider for a value and
 * passes the four results to newInstance. create only wraps the providers in a new factory.
 * newInstance can call the package-private constructor because this factory sits in the same
 * package.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.components.provider.IUpwardProvider;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.ITrafficRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OneKeyViewModel_Factory implements Factory<OneKeyViewModel> {
  private final Provider<IUpwardProvider> upwardProvider;

  private final Provider<ITrafficRepository> trafficRepositoryProvider;

  private final Provider<ILoginRecordRepository> loginRecordRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public OneKeyViewModel_Factory(Provider<IUpwardProvider> upwardProvider,
      Provider<ITrafficRepository> trafficRepositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.upwardProvider = upwardProvider;
    this.trafficRepositoryProvider = trafficRepositoryProvider;
    this.loginRecordRepositoryProvider = loginRecordRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public OneKeyViewModel get() {
    // The providers are read in constructor order on every call, so each get() returns a new view
    // model; whether its dependencies are new as well depends on the providers themselves.
    return newInstance(upwardProvider.get(), trafficRepositoryProvider.get(), loginRecordRepositoryProvider.get(), helperProvider.get());
  }

  public static OneKeyViewModel_Factory create(Provider<IUpwardProvider> upwardProvider,
      Provider<ITrafficRepository> trafficRepositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new OneKeyViewModel_Factory(upwardProvider, trafficRepositoryProvider, loginRecordRepositoryProvider, helperProvider);
  }

  public static OneKeyViewModel newInstance(IUpwardProvider upwardProvider,
      ITrafficRepository trafficRepository, ILoginRecordRepository loginRecordRepository,
      ProtocolHelper helper) {
    return new OneKeyViewModel(upwardProvider, trafficRepository, loginRecordRepository, helper);
  }
}
