/*
 * Builds ComponentConfigViewModel instances for injection from a config repository, a
 * ProtocolHelper and a boolean flag, each read from its provider when get is called.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IComponentConfigRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class ComponentConfigViewModel_Factory implements Factory<ComponentConfigViewModel> {
  private final Provider<IComponentConfigRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  /**
   * Boxed provider for the isExp flag; its value must not be null, because newInstance takes a
   * primitive boolean and unboxing null throws NullPointerException.
   */
  private final Provider<Boolean> isExpProvider;

  public ComponentConfigViewModel_Factory(
      Provider<IComponentConfigRepository> repositoryProvider, Provider<ProtocolHelper> helperProvider,
      Provider<Boolean> isExpProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.isExpProvider = isExpProvider;
  }

  @Override
  public ComponentConfigViewModel get() {
    // Arguments are read left to right, so the repository provider is queried first and the flag
    // last.
    return newInstance(repositoryProvider.get(), helperProvider.get(), isExpProvider.get());
  }

  public static ComponentConfigViewModel_Factory create(
      Provider<IComponentConfigRepository> repositoryProvider, Provider<ProtocolHelper> helperProvider,
      Provider<Boolean> isExpProvider) {
    return new ComponentConfigViewModel_Factory(repositoryProvider, helperProvider, isExpProvider);
  }

  /**
   * Direct constructor call used by get and by callers holding the values.
   */
  public static ComponentConfigViewModel newInstance(IComponentConfigRepository repository,
      ProtocolHelper helper, boolean isExp) {
    return new ComponentConfigViewModel(repository, helper, isExp);
  }
}
