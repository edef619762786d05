/*
 * Dagger factory that builds GetUrlViewModel from a repository provider. get fetches a repository
 * on each call and passes it to newInstance, which calls the package-private constructor. create
 * wraps a given provider.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.repository.IGetUrlRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class GetUrlViewModel_Factory implements Factory<GetUrlViewModel> {
  private final Provider<IGetUrlRepository> businessRepositoryProvider;

  public GetUrlViewModel_Factory(Provider<IGetUrlRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public GetUrlViewModel get() {
    return newInstance(businessRepositoryProvider.get());
  }

  public static GetUrlViewModel_Factory create(
      Provider<IGetUrlRepository> businessRepositoryProvider) {
    return new GetUrlViewModel_Factory(businessRepositoryProvider);
  }

  public static GetUrlViewModel newInstance(IGetUrlRepository businessRepository) {
    return new GetUrlViewModel(businessRepository);
  }
}
