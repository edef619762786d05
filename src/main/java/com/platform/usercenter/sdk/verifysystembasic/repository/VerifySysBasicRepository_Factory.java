/*
 * Dagger factory that builds a VerifySysBasicRepository from the remote data source its provider
 * yields, either on demand through get() or directly through newInstance.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository;

import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifySysBasicRepository_Factory implements Factory<VerifySysBasicRepository> {
  private final Provider<RemoteVerifySysBasicDataSource> mRemoteProvider;

  public VerifySysBasicRepository_Factory(Provider<RemoteVerifySysBasicDataSource> mRemoteProvider) {
    this.mRemoteProvider = mRemoteProvider;
  }

  /**
   * Every call makes a new repository, and only the data source can be shared, depending on what
   * the provider returns.
   */
  @Override
  public VerifySysBasicRepository get() {
    return newInstance(mRemoteProvider.get());
  }

  public static VerifySysBasicRepository_Factory create(
      Provider<RemoteVerifySysBasicDataSource> mRemoteProvider) {
    return new VerifySysBasicRepository_Factory(mRemoteProvider);
  }

  /**
   * Static path for callers that already hold a data source, bypassing the provider.
   */
  public static VerifySysBasicRepository newInstance(RemoteVerifySysBasicDataSource mRemote) {
    return new VerifySysBasicRepository(mRemote);
  }
}
