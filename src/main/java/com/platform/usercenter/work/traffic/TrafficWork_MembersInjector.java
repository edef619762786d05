/*
 * A Dagger members injector for TrafficWork. It fills the three @Inject fields of an existing
 * instance from its providers. The static inject methods are also called directly by
 * TrafficWork_Factory after construction, so both paths set the fields the same way.
 */
package com.platform.usercenter.work.traffic;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class TrafficWork_MembersInjector implements MembersInjector<TrafficWork> {
  private final Provider<IUserDataSource> mUserDataSourceProvider;

  private final Provider<ITrafficRepository> mTrafficRepositoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  /**
   * Holds the providers without calling them; values are fetched only when injectMembers runs.
   */
  public TrafficWork_MembersInjector(Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mUserDataSourceProvider = mUserDataSourceProvider;
    this.mTrafficRepositoryProvider = mTrafficRepositoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<TrafficWork> create(
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider, Provider<Boolean> mIsExpProvider) {
    return new TrafficWork_MembersInjector(mUserDataSourceProvider, mTrafficRepositoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(TrafficWork instance) {
    injectMUserDataSource(instance, mUserDataSourceProvider.get());
    injectMTrafficRepository(instance, mTrafficRepositoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @Local
  @InjectedFieldSignature("com.platform.usercenter.work.traffic.TrafficWork.mUserDataSource")
  public static void injectMUserDataSource(TrafficWork instance, IUserDataSource mUserDataSource) {
    instance.mUserDataSource = mUserDataSource;
  }

  @InjectedFieldSignature("com.platform.usercenter.work.traffic.TrafficWork.mTrafficRepository")
  public static void injectMTrafficRepository(TrafficWork instance,
      ITrafficRepository mTrafficRepository) {
    instance.mTrafficRepository = mTrafficRepository;
  }

  /**
   * Provider.get returns a Boolean that is unboxed into this boolean parameter, so a null value
   * would throw a NullPointerException.
   */
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.work.traffic.TrafficWork.mIsExp")
  public static void injectMIsExp(TrafficWork instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
