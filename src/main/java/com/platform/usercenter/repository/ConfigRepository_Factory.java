/*
 * A Dagger factory for ConfigRepository, whose only dependency is the remote config data source.
 * get() reads the provider at call time and passes the value to newInstance, which calls the
 * constructor. create() just wraps the provider. Each get() builds a new repository.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<RemoteConfigDataSource> remoteProvider;

  public ConfigRepository_Factory(Provider<RemoteConfigDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ConfigRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<RemoteConfigDataSource> remoteProvider) {
    return new ConfigRepository_Factory(remoteProvider);
  }

  public static ConfigRepository newInstance(RemoteConfigDataSource remote) {
    return new ConfigRepository(remote);
  }
}
