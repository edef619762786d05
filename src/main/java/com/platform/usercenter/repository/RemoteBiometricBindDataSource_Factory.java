/*
 * Dagger factory that builds a RemoteBiometricBindDataSource from a Retrofit provider. It fetches
 * the Retrofit on every get() and passes it to the constructor.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RemoteBiometricBindDataSource_Factory implements Factory<RemoteBiometricBindDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  public RemoteBiometricBindDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteBiometricBindDataSource get() {
    // Each call creates a new data source around the Retrofit the provider returns now.
    return newInstance(retrofitProvider.get());
  }

  public static RemoteBiometricBindDataSource_Factory create(
      Provider<Retrofit> retrofitProvider) {
    return new RemoteBiometricBindDataSource_Factory(retrofitProvider);
  }

  /**
   * Static path for callers that already hold a Retrofit; no provider is involved.
   */
  public static RemoteBiometricBindDataSource newInstance(Retrofit retrofit) {
    return new RemoteBiometricBindDataSource(retrofit);
  }
}
