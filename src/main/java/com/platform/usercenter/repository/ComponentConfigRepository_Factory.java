/*
 * A Dagger factory that builds a ComponentConfigRepository from a local and a remote
 * component-config data source. get() reads one value from each provider, local first, and passes
 * them to newInstance, which invokes the constructor. create() only wraps the two providers, and
 * every get() yields a new repository.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ComponentConfigRepository_Factory implements Factory<ComponentConfigRepository> {
  private final Provider<LocalComponentConfigDataSource> localProvider;

  private final Provider<RemoteComponentConfigDataSource> remoteProvider;

  public ComponentConfigRepository_Factory(Provider<LocalComponentConfigDataSource> localProvider,
      Provider<RemoteComponentConfigDataSource> remoteProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ComponentConfigRepository get() {
    // The providers are resolved on each call, not when the factory is constructed.
    return newInstance(localProvider.get(), remoteProvider.get());
  }

  public static ComponentConfigRepository_Factory create(
      Provider<LocalComponentConfigDataSource> localProvider,
      Provider<RemoteComponentConfigDataSource> remoteProvider) {
    return new ComponentConfigRepository_Factory(localProvider, remoteProvider);
  }

  public static ComponentConfigRepository newInstance(LocalComponentConfigDataSource local,
      RemoteComponentConfigDataSource remote) {
    return new ComponentConfigRepository(local, remote);
  }
}
