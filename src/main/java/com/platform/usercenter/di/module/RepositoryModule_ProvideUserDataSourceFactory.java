/*
 * Builds IUserDataSource from three inputs: an Android Context, an IStorageRepository and an
 * ILoginRecordRepository, each held as a Provider next to the stored RepositoryModule. get()
 * resolves all three in that order and passes them to the module's provideUserDataSource, whose
 * result is null-checked. Unlike the other RepositoryModule factories here, it needs no Retrofit.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import android.content.Context;

import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.IUserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideUserDataSourceFactory implements Factory<IUserDataSource> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IStorageRepository> repositoryProvider;

  private final Provider<ILoginRecordRepository> loginRecordRepositoryProvider;

  public RepositoryModule_ProvideUserDataSourceFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<IStorageRepository> repositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.loginRecordRepositoryProvider = loginRecordRepositoryProvider;
  }

  @Override
  public IUserDataSource get() {
    // Java evaluates arguments left to right, so the Context is resolved first and the login
    // record repository last; a throw from an earlier provider skips the later ones.
    return provideUserDataSource(module, contextProvider.get(), repositoryProvider.get(), loginRecordRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideUserDataSourceFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<IStorageRepository> repositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider) {
    return new RepositoryModule_ProvideUserDataSourceFactory(module, contextProvider, repositoryProvider, loginRecordRepositoryProvider);
  }

  public static IUserDataSource provideUserDataSource(RepositoryModule instance, Context context,
      IStorageRepository repository, ILoginRecordRepository loginRecordRepository) {
    // A null from the module becomes a NullPointerException here rather than a null dependency.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDataSource(context, repository, loginRecordRepository));
  }
}
