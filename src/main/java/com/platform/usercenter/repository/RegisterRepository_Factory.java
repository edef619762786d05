/*
 * Dagger factory for RegisterRepository. It holds one provider per constructor argument and
 * resolves both on every get(), so each call returns a new repository built from whatever the
 * providers yield at that moment.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RegisterRepository_Factory implements Factory<RegisterRepository> {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteRegisterDataSource> remoteProvider;

  public RegisterRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteRegisterDataSource> remoteProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public RegisterRepository get() {
    // Resolves the user data source first, then the remote source, and hands both to newInstance.
    return newInstance(userDataSourceProvider.get(), remoteProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static RegisterRepository_Factory create(
      Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteRegisterDataSource> remoteProvider) {
    return new RegisterRepository_Factory(userDataSourceProvider, remoteProvider);
  }

  /**
   * Builds straight from ready instances without the providers. This works because the constructor
   * is package-private and this class shares its package.
   */
  public static RegisterRepository newInstance(IUserDataSource userDataSource,
      RemoteRegisterDataSource remote) {
    return new RegisterRepository(userDataSource, remote);
  }
}
