/*
 * Dagger factory that builds NeedScreenPassViewModel from a repository provider. get asks the
 * provider for a repository on every call and hands it to newInstance, which calls the
 * package-private constructor. create is the static entry point that wraps a given provider in a
 * new factory.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.repository.ICheckBindScreenPassRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class NeedScreenPassViewModel_Factory implements Factory<NeedScreenPassViewModel> {
  private final Provider<ICheckBindScreenPassRepository> repositoryProvider;

  public NeedScreenPassViewModel_Factory(
      Provider<ICheckBindScreenPassRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NeedScreenPassViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static NeedScreenPassViewModel_Factory create(
      Provider<ICheckBindScreenPassRepository> repositoryProvider) {
    return new NeedScreenPassViewModel_Factory(repositoryProvider);
  }

  public static NeedScreenPassViewModel newInstance(ICheckBindScreenPassRepository repository) {
    return new NeedScreenPassViewModel(repository);
  }
}
