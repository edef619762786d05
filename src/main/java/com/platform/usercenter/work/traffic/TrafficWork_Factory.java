/*
 * A Dagger factory for TrafficWork that holds four providers. Each get call builds a fresh
 * instance and asks every provider for a new value.
 */
package com.platform.usercenter.work.traffic;

import android.content.Context;

import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TrafficWork through its constructor, then sets the injected fields.
 */
@DaggerGenerated
public final class TrafficWork_Factory implements Factory<TrafficWork> {
  private final Provider<Context> contextProvider;

  private final Provider<IUserDataSource> mUserDataSourceProvider;

  private final Provider<ITrafficRepository> mTrafficRepositoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public TrafficWork_Factory(Provider<Context> contextProvider,
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider, Provider<Boolean> mIsExpProvider) {
    this.contextProvider = contextProvider;
    this.mUserDataSourceProvider = mUserDataSourceProvider;
    this.mTrafficRepositoryProvider = mTrafficRepositoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  @Override
  public TrafficWork get() {
    // The constructor runs first and receives only the Context. The three injected fields are set
    // after it returns, so they are still unset while the constructor runs.
    TrafficWork instance = newInstance(contextProvider.get());
    TrafficWork_MembersInjector.injectMUserDataSource(instance, mUserDataSourceProvider.get());
    TrafficWork_MembersInjector.injectMTrafficRepository(instance, mTrafficRepositoryProvider.get());
    TrafficWork_MembersInjector.injectMIsExp(instance, mIsExpProvider.get());
    return instance;
  }

  /**
   * Static creator that simply passes the four providers to the constructor.
   */
  public static TrafficWork_Factory create(Provider<Context> contextProvider,
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider, Provider<Boolean> mIsExpProvider) {
    return new TrafficWork_Factory(contextProvider, mUserDataSourceProvider, mTrafficRepositoryProvider, mIsExpProvider);
  }

  /**
   * Calls the constructor alone, so the three injected fields stay unset unless they are filled in
   * afterwards.
   */
  public static TrafficWork newInstance(Context context) {
    return new TrafficWork(context);
  }
}
