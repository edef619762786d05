/*
 * Hands out AppExecutors by asking a stored RepositoryModule for them. The module call takes no
 * arguments, so get() needs nothing but the module.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RepositoryModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideAppExecutorsFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideAppExecutors(module);
  }

  public static RepositoryModule_ProvideAppExecutorsFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideAppExecutorsFactory(module);
  }

  public static AppExecutors provideAppExecutors(RepositoryModule instance) {
    // Throws NullPointerException if the module returns null, so no null enters the graph through
    // this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideAppExecutors());
  }
}
