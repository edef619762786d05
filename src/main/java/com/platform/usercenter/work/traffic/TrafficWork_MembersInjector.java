package com.platform.usercenter.work.traffic;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the package-visible injected fields of TrafficWork, either directly or through the static
 * helpers the factory calls.
 */
@DaggerGenerated
public final class TrafficWork_MembersInjector implements MembersInjector<TrafficWork> {
  private final Provider<IUserDataSource> mUserDataSourceProvider;

  private final Provider<ITrafficRepository> mTrafficRepositoryProvider;

  public TrafficWork_MembersInjector(Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider) {
    this.mUserDataSourceProvider = mUserDataSourceProvider;
    this.mTrafficRepositoryProvider = mTrafficRepositoryProvider;
  }

  public static MembersInjector<TrafficWork> create(
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider) {
    return new TrafficWork_MembersInjector(mUserDataSourceProvider, mTrafficRepositoryProvider);
  }

  @Override
  public void injectMembers(TrafficWork instance) {
    // Each provider is read on every injection, so scoping depends on the providers passed in.
    injectMUserDataSource(instance, mUserDataSourceProvider.get());
    injectMTrafficRepository(instance, mTrafficRepositoryProvider.get());
  }

  @Local
  @InjectedFieldSignature("com.platform.usercenter.work.traffic.TrafficWork.mUserDataSource")
  public static void injectMUserDataSource(TrafficWork instance, IUserDataSource mUserDataSource) {
    // Writes the field directly, so the field must stay non-private and in this package.
    instance.mUserDataSource = mUserDataSource;
  }

  @InjectedFieldSignature("com.platform.usercenter.work.traffic.TrafficWork.mTrafficRepository")
  public static void injectMTrafficRepository(TrafficWork instance,
      ITrafficRepository mTrafficRepository) {
    instance.mTrafficRepository = mTrafficRepository;
  }
}
