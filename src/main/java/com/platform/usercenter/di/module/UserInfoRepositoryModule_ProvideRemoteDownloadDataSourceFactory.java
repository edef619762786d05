/*
 * Produces a RemoteDownloadDataSource: get() pulls a Retrofit from its provider and hands it to
 * UserInfoRepositoryModule.provideRemoteDownloadDataSource, which wraps a UserInfoOmojiApi proxy
 * created from that Retrofit.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/** Factory for UserInfoRepositoryModule.provideRemoteDownloadDataSource */
@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory
        implements Factory<RemoteDownloadDataSource> {

  private final UserInfoRepositoryModule module;

  private final Provider<Retrofit> downloadRetrofitProvider;

  public UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory(
          UserInfoRepositoryModule module, Provider<Retrofit> downloadRetrofitProvider) {
    this.module = module;
    this.downloadRetrofitProvider = downloadRetrofitProvider;
  }

  @Override
  public RemoteDownloadDataSource get() {
    // The Retrofit is fetched on every call, and for the download binding that means a new client
    // and Retrofit each time.
    return provideRemoteDownloadDataSource(module, downloadRetrofitProvider.get());
  }

  public static UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory create(
          UserInfoRepositoryModule module, Provider<Retrofit> downloadRetrofitProvider) {
    return new UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory(
            module, downloadRetrofitProvider);
  }

  /**
   * Static entry point so generated components can call the module directly; wraps the result with
   * Preconditions.checkNotNullFromProvides.
   */
  public static RemoteDownloadDataSource provideRemoteDownloadDataSource(
          UserInfoRepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteDownloadDataSource(retrofit));
  }
}
