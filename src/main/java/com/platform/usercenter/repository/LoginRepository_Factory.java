/*
 * Dagger Factory that builds a LoginRepository from a provider for the local user source and one
 * for the remote login source. Each get pulls a fresh value from both providers and passes them to
 * newInstance, which reaches the package-private constructor.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteLoginDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteLoginDataSource> remoteProvider;

  public LoginRepository_Factory(
      Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteLoginDataSource> remoteProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public LoginRepository get() {
    return newInstance(userDataSourceProvider.get(), remoteProvider.get());
  }

  public static LoginRepository_Factory create(
      Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteLoginDataSource> remoteProvider) {
    return new LoginRepository_Factory(userDataSourceProvider, remoteProvider);
  }

  /**
   * Builds the repository from ready instances instead of providers; it sits in the same package
   * because the constructor is not public.
   */
  public static LoginRepository newInstance(
      IUserDataSource userDataSource, RemoteLoginDataSource remote) {
    return new LoginRepository(userDataSource, remote);
  }
}
